/*
 * Base for the search result lists. It keeps the current keyword, which subclasses read in their
 * requests, and it replaces the base loading step so that an empty keyword clears the list instead
 * of sending a query. Otherwise the request from getRequest is built inside an Rx map, and its
 * result or error is handed back on the Android main thread to handleResult or handleError.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

public abstract class DiscoverListFragment<T> extends RefreshListPage<T> implements
        ActivitySearch.SearchTextListener {
    protected String keyword;

    private ApiResult createRequest(RetrieveType refreshType, RetrieveType type) {
        return getRequest(refreshType);
    }

    private void dispatchResult(RetrieveType refreshType, ApiResult input) {
        this.handleResult(input, refreshType);
    }

    private void dispatchError(RetrieveType refreshType, Throwable input) {
        this.handleError(refreshType, input);
    }

    @Override
    protected void registerListener(final RetrieveType refreshType) {
        // The empty view is hidden first and shown again only once the outcome is known.
        setEmptyVisible(false);

        // With no keyword, nothing is requested. The rows are cleared, load-more is hidden, the
        // empty view is shown and the refresh spinner stops, so clearing the search box empties
        // this list.
        if (CommonUtils.isEmpty(keyword)) {
            adapter.clearItems();
            listView.setLoadMoreStatus(LoadMoreStatus.HIDE);
            setEmptyVisible(adapter.isEmpty());
            swipeRefresh.setRefreshing(false);

        } else {
            if (refreshType == RetrieveType.REFRESH) {
                listView.setLoadMoreStatus(LoadMoreStatus.HIDE);
            } else if (refreshType == RetrieveType.MORE) {
                // While more rows are loading, pull-to-refresh is disabled, so a refresh cannot
                // start on top of the load.
                swipeRefresh.setEnabled(false);
                listView.setLoadMoreStatus(LoadMoreStatus.FETCHING);
            }

            onSubscription(RxHelper.just(refreshType)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object type) {
                            return createRequest(refreshType, (RetrieveType) type);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object input) {
                            dispatchResult(refreshType, (ApiResult) input);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object input) {
                            dispatchError(refreshType, (Throwable) input);
                        }
                    }));

        }


    }

    @Override
    public void onQueryChanged(String query) {
        keyword = query;
        // A query that arrives before the view exists is only stored. Later requests read the
        // stored keyword.
        if (getView() != null) {
            registerListener(RetrieveType.REFRESH);
        }
    }
}
