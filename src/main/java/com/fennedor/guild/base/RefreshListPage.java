/*
 * Base for list pages that refresh when pulled down and load the next page when scrolled to the
 * end. initViews wires the swipe layout, the footer load-more and its retry to registerListener.
 * initData is skipped when the activity is finishing; otherwise it loads local items from
 * getCurrentData into an empty adapter and then posts the first refresh. registerListener emits
 * the RetrieveType through RxHelper.just, builds the subclass request in the map step and delivers
 * the ApiResult on the Android main thread to handleResult or handleError. The loading flag allows
 * one request at a time and is cleared on every result and error path.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.NListView;
import com.fennedor.guild.view.SwipeRefreshLayoutCompat;
import com.fennedor.guild.view.loadmore.LoadMoreRetryListener;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

/**
 * 可实现上拉加载 下拉刷新
 *
 */
public abstract class RefreshListPage<T> extends BaseListFragment<T> {

    public enum RetrieveType {
        REFRESH, MORE
    }

    protected int pageSize = 10;
    /**
     * Stored so setRefreshEnabled can be called before initViews; initViews applies it once the
     * swipe layout is found.
     */
    protected boolean refreshEnabled = true;
    /**
     * Set by registerListener and cleared by handleResult or handleError; while it is true, new
     * triggers are ignored.
     */
    protected boolean loading;
    protected SwipeRefreshLayoutCompat swipeRefresh;
    protected ImageView emptyImage;

    /**
     * Local-data load from initData, cancelled by replaceData once a refresh brings data.
     */
    private rx.Subscription loadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable;
    }

    protected abstract ApiResult createRefreshRequest();

    protected abstract ApiResult createMoreRequest();

    /**
     * Items to show before the first network result; the default null adds nothing.
     */
    protected List<T> getCurrentData() {
        return null;
    }

    /**
     * Public trigger for a refresh; it is ignored while any request is in flight.
     */
    public void refresh() {
        registerListener(RetrieveType.REFRESH);
    }

    protected void updateEmptyView(ApiResult apiResult) {
        boolean isEmpty = adapter.isEmpty();
        setEmptyVisible(isEmpty);

        if (isEmpty) {
            // Code -12 shows the bad-network image; other codes show the empty image.
            setEmptyImage(apiResult.code == -12 ? R.mipmap.img_bad_network : R.mipmap.img_empty);
        }
    }

    /**
     * Runs on the main thread; a failed check turns the result into null, which replaceData
     * ignores and a load-more shows as a retryable error.
     */
    protected void handleResult(ApiResult apiResult, RetrieveType retrieveType) {
        // 判断得到的结果是否可用
        boolean checkSuccess = CommonUtils.checkResult(apiResult, R.string.get_data_fail_pls_retry);
        List<T> resultData = checkSuccess ? (List<T>) apiResult.data : null;
        // 0 when the check failed or the list is null or empty.
        int dataSize = CommonUtils.isNotEmpty(resultData) ? resultData.size() : 0;

        switch (retrieveType) {
            case REFRESH:
                replaceData(resultData);
                swipeRefresh.setRefreshing(false);
                updateEmptyView(apiResult);
                break;
            case MORE:
                // The old items stay. loading is cleared here because this path returns before the
                // common reset at the end.
                if (!checkSuccess) {
                    showLoadMoreError(null);
                    loading = false;
                    return;
                }
                appendData(resultData);
                break;
            default:
                break;
        }
        int count = adapter.getCount();
        // less than a full page means there is nothing more to load
        if (dataSize < 10) {
            if (count >= 5) {
                listView.setLoadMoreStatus(LoadMoreStatus.NO_MORE);
            } else {
                listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
            }
        } else {
            listView.setLoadMoreStatus(LoadMoreStatus.FETCHING);
        }
        loading = false;
    }

    /**
     * Runs only when idle. REFRESH hides the footer and shows the spinner. MORE turns
     * pull-to-refresh off until appendData or showLoadMoreError turns it back on. Both results and
     * errors reach this page on the main thread.
     */
    protected void registerListener(final RetrieveType type) {
        if (!loading) {
            loading = true;
            if (type == RetrieveType.REFRESH) {
                listView.setLoadMoreStatus(LoadMoreStatus.HIDE);
                swipeRefresh.setRefreshing(true);
            } else if (type == RetrieveType.MORE) {
                swipeRefresh.setEnabled(false);
                listView.setLoadMoreStatus(LoadMoreStatus.ENABLE);
            }
            onSubscription(RxHelper.just(type)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object o) {
                            // The emitted value is the same type; getRequest picks the subclass
                            // request from it.
                            return createRequest(type, (RetrieveType) o);
                        }
                    })
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            dispatchResult(type, (ApiResult) o);
                        }
                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            dispatchError(type, (Throwable) o);
                        }
                    }));
        }
    }

    /**
     * A failed refresh only stops the spinner. A failed load-more shows the footer error, whose
     * retry calls requestMore.
     */
    protected void handleError(RetrieveType type, Throwable throwable) {
        switch (type) {
            case REFRESH:
                onRefreshError(throwable);
                break;
            case MORE:
                showLoadMoreError(throwable);
                break;
            default:
                break;
        }
        loading = false;
    }

    protected void onRefreshError(Throwable throwable) {
        swipeRefresh.setRefreshing(false);
    }

    protected void cacheData(List<T> data) {
        // Only an empty adapter takes local items, so they never duplicate or overwrite data a
        // refresh already set.
        if (CommonUtils.isNotEmpty(data) && CommonUtils.isEmpty(adapter.getItems())) {
            adapter.addItems(data);
        }
    }

    /**
     * An exception thrown here inside the map step reaches dispatchError and so handleError.
     */
    protected ApiResult getRequest(RetrieveType type) {
        ApiResult request = null;
        switch (type) {
            case REFRESH:
                request = createRefreshRequest();
                break;
            case MORE:
                request = createMoreRequest();
                break;
            default:
                throw new GuildRuntimeException("no this kind of RetrieveType");
        }
        return request;
    }

    protected void showLoadMoreError(Throwable throwable) {
        listView.setLoadMoreStatus(LoadMoreStatus.ERROR);
        swipeRefresh.setEnabled(true);
    }

    /**
     * Null from a failed check leaves the list as it is. Otherwise the pending local load is
     * cancelled first, so it cannot fill the list afterward.
     */
    protected void replaceData(List<T> myData) {
        if (myData != null) {
            RxHelper.unsubscribeIfActive(loadSubscription);
            adapter.setItems(myData);
        }
    }

    private ApiResult createRequest(RetrieveType type, RetrieveType value) {
        return getRequest(type);
    }

    private void dispatchResult(RetrieveType type, ApiResult result) {
        handleResult(result, type);
    }

    private void dispatchError(RetrieveType type, Throwable throwable) {
        handleError(type, throwable);
    }

    /**
     * Stored for initViews, and applied at once if the swipe layout already exists.
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(refreshEnabled);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        emptyImage = (ImageView) findView(R.id.img_empty_hint);
        swipeRefresh = (SwipeRefreshLayoutCompat) findView(R.id.swipe_refresh_layout);
        swipeRefresh.setEnabled(refreshEnabled);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });

        listView.setOnLoadMoreListener(new NListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onLoadMoreRequested();
            }
        });

        listView.setOnLoadMoreErrorClickListener(new LoadMoreRetryListener() {
            @Override
            public void onRetry() {
                requestMore();
            }
        });
    }

    final void onSwipeRefresh() {
        registerListener(RetrieveType.REFRESH);
    }

    private void requestRefresh() {
        registerListener(RetrieveType.REFRESH);
    }

    final void onLoadMoreRequested() {
        registerListener(RetrieveType.MORE);
    }

    private void requestMore() {
        registerListener(RetrieveType.MORE);
    }

    private void onDataLoaded(List<T> myData) {
        cacheData(myData);
    }

    /**
     * Reached only after a passing check; it re-enables the pull-to-refresh that registerListener
     * turned off.
     */
    protected void appendData(List<T> myData) {
        adapter.addItems(myData);
        swipeRefresh.setEnabled(true);
    }

    @Override
    protected void initData() {
        // A finishing activity gets no local load and no first refresh.
        if (activity.isFinishing()) {
            return;
        }
        super.initData();

        loadSubscription = RxHelper.nothingInBackground()
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchLocalData(o);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onDataLoaded((List<T>) o);
                    }
                }, ErrorLogConsumer.getInstance());
        onSubscription(loadSubscription);
        // Posted so the first refresh runs on the main thread after initData returns.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                requestRefresh();
            }
        });
    }

    private List<T> fetchLocalData(Object o) {
        return getCurrentData();
    }

    /**
     * Called by ErrorLogConsumer with each local-load error.
     */
    static void logError(Throwable throwable) {
    }

}
