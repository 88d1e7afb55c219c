/*
 * Activity base that fills its screen in two steps. After init it loads stored data through
 * loadFromDb and hands the result to onDataReady. It then posts a refresh that builds
 * createRefreshRequest and passes the result to onResponse. Both steps run in RxHelper chains
 * whose results come back on the Android main thread. The subscription field holds only the
 * stored-data load, so a successful refresh can cancel it.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.SwipeRefreshLayoutCompat;

public abstract class BaseRefreshActivity extends BackTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayoutCompat swipeRefreshLayout;
    private rx.Subscription subscription;

    /**
     * Errors become a null response, so onResponse implementations must accept null, and the
     * spinner still stops.
     */
    private void handleLoadError(Throwable t) {
        handleResponse(null);
    }

    protected abstract ApiResult createRefreshRequest();

    protected abstract void onResponse(ApiResult response);

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        swipeRefreshLayout = (SwipeRefreshLayoutCompat) findView(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    protected Object loadFromDb() {
        return null;
    }

    /**
     * A successful refresh cancels the initial loadFromDb load if it is still running, so its
     * late result cannot arrive after fresh data.
     */
    protected void handleResponse(final ApiResult response) {
        if (CommonUtils.isSuccess(response)) {
            RxHelper.unsubscribeIfActive(subscription);
        }
        onResponse(response);
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void onDataReady(final Object data) {

    }

    /**
     * Turns on the spinner itself, because the call posted from afterInit does not come from a
     * user swipe.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        rx.Subscription subscription = RxHelper.nothingInBackground()
                .map(o -> createRefreshRequest())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyResponse, this::handleLoadError);
        onSubscription(subscription);
    }

    private void applyResponse(Object o) {
        handleResponse((ApiResult) o);
    }

    @Override
    protected void afterInit() {
        if (!isFinishing()) {
            subscription = RxHelper.nothingInBackground()
                    .map(o1 -> loadFromDb())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::notifyDataReady, this::notifyError);
            onSubscription(subscription);
            // Posted to the view's queue, so the first refresh starts after afterInit returns
            // rather than inside it.
            swipeRefreshLayout.post(() -> {
                onRefresh();
            });
        }
    }

    private void notifyDataReady(Object o) {
        onDataReady(o);
    }

    /**
     * A failed stored-data load still calls onDataReady, with null, so subclasses get one callback
     * either way.
     */
    private void notifyError(Throwable throwable) {
        onDataReady(null);
    }

}
