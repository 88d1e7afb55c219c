/*
 * Paged list activity base. At start it loads locally stored rows and triggers a refresh; later a
 * swipe triggers a refresh and reaching the end of the list loads more. Each request goes through
 * registerEvent, which builds createRefreshRequest or createMoreRequest in an RxHelper chain. The
 * result is handed to handleFetchResult or handleFetchError on the Android main thread. The
 * loading flag lets only one request run at a time. Local rows fill the list only while it is
 * still empty.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.SwipeRefreshLayoutCompat;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

public abstract class BaseRefreshListActivity<T> extends BaseListActivity<T> {

    /**
     * Set when registerEvent starts a request and cleared by handleFetchResult or
     * handleFetchError. While it is true, further refresh or load-more calls are ignored.
     */
    protected boolean loading;

    protected SwipeRefreshLayoutCompat swipeRefreshLayout;

    protected int pageSize = 10;

    protected ImageView emptyHint;
    /**
     * Holds only the local-rows load from afterInit, so that replaceItems can cancel it.
     */
    private rx.Subscription subscription;

    public enum RetrieveType {
        REFRESH, MORE
    }

    protected List<T> loadLocalItems() {
        return null;
    }

    protected ApiResult createRequestFor(RetrieveType type) {
        switch (type) {
            case REFRESH:
                return createRefreshRequest();
            case MORE:
                return createMoreRequest();
            default:
                // Both constants return above, so this branch cannot be reached with the current
                // enum.
                throw new GuildRuntimeException("no this kind of RetrieveType");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        emptyHint = findView(R.id.img_empty_hint);
        swipeRefreshLayout = (SwipeRefreshLayoutCompat) findView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setTargetView(listView);
        swipeRefreshLayout.setOnRefreshListener(() -> refresh());
        listView.setOnLoadMoreListener(() -> loadMore());
        listView.setOnLoadMoreErrorClickListener(() -> retryMore());
    }

    /**
     * 根据网络请求成功与否更新空视图状态
     */
    protected void updateEmptyView(ApiResult result) {
        // Read after the refresh rows were applied, so a failed refresh that kept the old rows
        // leaves the hint hidden.
        boolean b = adapter.isEmpty();
        setEmptyVisible(b);
        if (b) {
            int resId;
            if (result.code == -12) {
                resId = R.mipmap.img_bad_network;
            } else {
                resId = R.mipmap.img_empty;
            }
            setEmptyImage(resId);
        }
    }


    /**
     * On failure items stay null, so REFRESH keeps the old rows and MORE shows a retryable error.
     */
    protected void handleFetchResult(final ApiResult result, final RetrieveType type) {
        List<T> items = null;
        boolean b = CommonUtils.checkResult(result, R.string.get_data_fail_pls_retry);
        if (b) {
            items = (List<T>) result.data;
        }
        // Counts only the rows this response delivered; a failure or an empty page gives 0.
        int newSize = CommonUtils.isNotEmpty(items) ? items.size() : 0;
        switch (type) {
            case REFRESH:
                replaceItems(items);
                swipeRefreshLayout.setRefreshing(false);
                updateEmptyView(result);
                break;
            case MORE:
                // A failed page returns early, so the load-more status below is not touched and
                // the ERROR state set by handleMoreError stays.
                if (!b) {
                    handleMoreError(null);
                    loading = false;
                    return;
                }
                appendItems(items);
                break;
        }
        int size = adapter.getCount();
        // The threshold is the literal 10, and the list total picks the state. A 7-row refresh
        // leaves 7 rows, so the state is NO_MORE. A 3-row refresh gives DISABLE. A full 10-row
        // page gives FETCHING for another load.
        if (newSize < 10) {
            if (size >= 5) {
                listView.setLoadMoreStatus(LoadMoreStatus.NO_MORE);
            } else {
                listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
            }
        } else {
            listView.setLoadMoreStatus(LoadMoreStatus.FETCHING);
        }
        loading = false;
    }

    protected void registerEvent(final RetrieveType type) {
        if (!loading) {
            loading = true;
            // REFRESH hides the footer and shows the spinner. MORE turns off swiping so a refresh
            // cannot start in the middle of a page; appendItems or handleMoreError turn it back
            // on.
            if (type == RetrieveType.REFRESH) {
                listView.setLoadMoreStatus(LoadMoreStatus.HIDE);
                swipeRefreshLayout.setRefreshing(true);
            } else if (type == RetrieveType.MORE) {
                swipeRefreshLayout.setEnabled(false);
                listView.setLoadMoreStatus(LoadMoreStatus.ENABLE);
            }
            // createRequestFor runs in the chain's map step, and observeOn brings the result back
            // on the Android main thread before any view is touched.
            onSubscription(RxHelper.nothingInBackground()
                    .map(o -> requestFor(type, o))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> onFetchResult(type, (ApiResult) o),
                            o -> onFetchError(type, (Throwable) o)));
        }
    }

    private void onFetchError(final RetrieveType type, Throwable e) {
        handleFetchError(type, e);
    }

    private void onFetchResult(final RetrieveType type, final ApiResult data) {
        handleFetchResult(data, type);
    }

    protected void handleFetchError(final RetrieveType type, final Throwable throwable) {
        switch (type) {
            case REFRESH:
                handleRefreshError(throwable);
                break;
            case MORE:
                handleMoreError(throwable);
                break;
        }
        loading = false;
    }

    /**
     * Only stops the spinner; the old rows, the empty hint and the load-more footer stay as they
     * were.
     */
    protected void handleRefreshError(Throwable throwable) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Adds rows only when the adapter holds none, so local rows that arrive after a refresh are
     * dropped.
     */
    protected void setItemsIfEmpty(final List<T> items) {
        if (CommonUtils.isNotEmpty(items) && adapter.isEmpty()) {
            adapter.addItems(items);
        }
    }

    protected void setEmptyImage(int imgId) {
        emptyHint.setImageResource(imgId);
    }


    private ApiResult requestFor(RetrieveType type, Object o) {
        return createRequestFor(type);
    }

    protected abstract ApiResult createMoreRequest();

    protected abstract ApiResult createRefreshRequest();

    protected void handleMoreError(Throwable throwable) {
        listView.setLoadMoreStatus(LoadMoreStatus.ERROR);
        swipeRefreshLayout.setEnabled(true);
    }

    protected void replaceItems(List<T> items) {
        // A null list, which comes from a failed request, keeps the current rows and leaves the
        // local load running.
        if (items != null) {
            RxHelper.unsubscribeIfActive(subscription);
            adapter.setItems(items);
        }
    }

    protected void appendItems(List<T> items) {
        if (items != null) {
            adapter.addItems(items);
        }
        // Runs even for a null page, ending the swipe lock that registerEvent set for MORE.
        swipeRefreshLayout.setEnabled(true);
    }

    protected void setEmptyVisible(boolean b) {
        emptyHint.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable;
    }

    @Override
    protected void afterInit() {
        if (!isFinishing()) {
            super.afterInit();
            // Local rows load in the chain's map step through loadLocalItems. A failure goes to
            // handleInitError, which adds nothing.
            subscription = RxHelper.nothingInBackground()
                    .map(o1 -> mapItems(o1))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(o -> addItems((List<T>) o), o -> handleInitError((Throwable) o));
            onSubscription(subscription);

            // Posted to the view's queue so the first refresh, with its spinner, starts after
            // afterInit returns.
            swipeRefreshLayout.post(() -> startRefresh());
        }
    }

    private List<T> mapItems(Object o) {
        return loadLocalItems();
    }

    private void startRefresh() {
        registerEvent(RetrieveType.REFRESH);
    }

    private void handleInitError(Throwable throwable) {
        setItemsIfEmpty(null);
    }

    private void addItems(List<T> o) {
        setItemsIfEmpty(o);
    }

    private void loadMore() {
        registerEvent(RetrieveType.MORE);
    }

    private void retryMore() {
        registerEvent(RetrieveType.MORE);
    }

    private void refresh() {
        registerEvent(RetrieveType.REFRESH);
    }
}
