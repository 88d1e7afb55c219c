/*
 * Fragment-style base for a list that refreshes when pulled down and loads the next page when
 * scrolled to the end. After init it reads local items from getCurrentData and puts them in the
 * adapter only while the adapter is empty. It then posts a first refresh. Each refresh or
 * load-more goes through registerListener, which builds the subclass request inside an Rx chain.
 * The ApiResult arrives on the Android main thread and goes to handleResult or handleError by
 * RetrieveType. The shared loading flag lets only one request run at a time, and every result and
 * error path clears it.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;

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
public abstract class RefreshListFragment<T> extends ListPage<T> implements AdapterView.OnItemClickListener {

    /**
     * Tells a network result apart: REFRESH replaces the list and MORE appends a page.
     */
    public enum RetrieveType {
        REFRESH, MORE
    }

    /**
     * True from registerListener until handleResult or handleError finishes; while it is set,
     * further refresh and load-more triggers are dropped.
     */
    protected boolean loading;
    protected SwipeRefreshLayoutCompat swipeRefresh;

    /**
     * Local-data load started in afterInit. replaceData cancels it once a refresh brings data, so
     * a late local result cannot fill the list afterward.
     */
    private rx.Subscription loadSubscription;

    public RefreshListFragment(BaseActivity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable;
    }

    protected abstract ApiResult createRefreshRequest();

    protected abstract ApiResult createMoreRequest();

    /**
     * Local items to show before the first network result; the default null makes cacheData do
     * nothing.
     */
    protected List<T> getCurrentData() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();

        swipeRefresh = (SwipeRefreshLayoutCompat) findView(R.id.swipe_refresh_layout);
        swipeRefresh.setTargetView(listView);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onSwipeRefresh();
            }
        });

        listView.setOnLoadMoreListener(new NListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        listView.setOnLoadMoreErrorClickListener(new LoadMoreRetryListener() {
            @Override
            public void onRetry() {
                requestMore();
            }
        });
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // getCurrentData is called inside the map step and the items reach cacheData on the main
        // thread. A failure calls cacheData with null, which changes nothing.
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
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLoadError((Throwable) o);
                    }
                });
        onSubscription(loadSubscription);
        // Posted to the layout so the first refresh runs on the main thread after afterInit
        // returns, once the local load is already subscribed.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                requestRefresh();
            }
        });
    }

    protected void updateEmptyView(ApiResult apiResult) {
        boolean isEmpty = adapter.isEmpty();
        setEmptyVisible(isEmpty);

        if (isEmpty) {
            // A result code of -12 picks the bad-network image; any other code shows the plain
            // empty image.
            setEmptyImage(apiResult.code == -12 ? R.mipmap.img_bad_network : R.mipmap.img_empty);
        }
    }

    /**
     * A failed check makes resultData null: refresh keeps old items and a load-more shows a
     * retryable error.
     */
    protected void handleResult(ApiResult apiResult, RetrieveType retrieveType) {
        // 判断得到的结果是否可用
        boolean checkSuccess = CommonUtils.checkResult(apiResult, R.string.get_data_fail_pls_retry);
        List<T> resultData = checkSuccess ? (List<T>) apiResult.data : null;
        // Size of the page just received; 0 when the check failed or the list was null or empty.
        int dataSize = CommonUtils.isNotEmpty(resultData) ? resultData.size() : 0;

        switch (retrieveType) {
            case REFRESH:
                replaceData(resultData);
                swipeRefresh.setRefreshing(false);
                updateEmptyView(apiResult);
                break;
            case MORE:
                // Leaves the existing items untouched. loading must be cleared before returning,
                // or no later request could start.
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
     * Starts a request of the given type only when none is running. REFRESH hides the footer and
     * shows the spinner. MORE turns pull-to-refresh off while paging and shows the footer loader.
     * The subscription is handed to onSubscription.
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
            onSubscription(RxHelper.nothingInBackground()
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object o) {
                            // createRequest ignores the emitted value and asks getRequest for the
                            // subclass request.
                            return createRequest(type, o);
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
     * A failed refresh only stops the spinner and keeps the current items; a failed load-more
     * shows the retryable footer error.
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

    /**
     * Adds local items only when the data is non-empty and the adapter has none, so items a
     * refresh already set are never overwritten or duplicated.
     */
    protected void cacheData(List<T> data) {
        if (CommonUtils.isNotEmpty(data) && adapter.isEmpty()) {
            adapter.addItems(data);
        }
    }

    /**
     * Picks createRefreshRequest or createMoreRequest by type. An exception thrown here inside the
     * map step reaches the error callback and so handleError.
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
     * Null, as from a failed check, keeps the current items. Otherwise the local load is cancelled
     * first and then the list is replaced.
     */
    protected void replaceData(List<T> myData) {
        if (myData != null) {
            RxHelper.unsubscribeIfActive(loadSubscription);
            adapter.setItems(myData);
        }
    }

    ApiResult createRequest(RetrieveType type, Object o) {
        return getRequest(type);
    }

    final void dispatchError(RetrieveType type, Throwable throwable) {
        handleError(type, throwable);
    }

    /**
     * Null adds nothing. Pull-to-refresh is re-enabled either way, which ends the load-more state
     * set in registerListener.
     */
    protected void appendData(List<T> myData) {
        if (myData != null) {
            adapter.addItems(myData);
        }
        swipeRefresh.setEnabled(true);
    }

    final void onSwipeRefresh() {
        registerListener(RetrieveType.REFRESH);
    }

    final void requestRefresh() {
        registerListener(RetrieveType.REFRESH);
    }

    /**
     * The footer retry and scrolling to the end both start a load-more under the same loading
     * guard.
     */
    final void requestMore() {
        registerListener(RetrieveType.MORE);
    }

    final void loadMore() {
        registerListener(RetrieveType.MORE);
    }

    void dispatchResult(RetrieveType type, ApiResult result) {
        handleResult(result, type);
    }

    final void onDataLoaded(List<T> myData) {
        cacheData(myData);
    }

    List<T> fetchLocalData(Object o) {
        return getCurrentData();
    }

    /**
     * A local-load failure falls back to cacheData with null, which leaves the adapter as it is.
     */
    void onLoadError(Throwable throwable) {
        cacheData((List<T>) null);
    }
}
