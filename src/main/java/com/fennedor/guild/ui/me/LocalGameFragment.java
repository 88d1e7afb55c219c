/*
 * Lists games known to GameManager on an alphabet-indexed page without any network call: the
 * refresh request wraps getLocalGames(2) in an ApiResult built with code 0. Install events and
 * game-list change events reload getLocalGames(1) through an Rx chain. LocalGameQueryFunc runs the
 * query, and LocalGameConsumer then replaces the adapter's items.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.AlphaIndexAdapter;
import com.fennedor.guild.base.AlphaIndexListPage;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.LocalGame;
import com.fennedor.guild.event.GameInstallEvent;
import com.fennedor.guild.event.GameListChangedEvent;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

public class LocalGameFragment extends AlphaIndexListPage<LocalGame> {

    @Override
    protected BaseListAdapter createAdapter() {
        // Builds the adapter through createAlphaIndexAdapter so that alphaAdapter is also set,
        // which onDataLoaded depends on.
        return createAlphaIndexAdapter();
    }

    @Override
    protected ApiResult createRefreshRequest() {
        List<LocalGame> data = GameManager.getInstance().getLocalGames(2);
        // The result is built in place, and no request is sent.
        ApiResult resp = new ApiResult(0);
        resp.data = data;
        return resp;
    }

    @Override
    protected List<LocalGame> getCurrentData() {
        return GameManager.getInstance().getLocalGames(1);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof GameInstallEvent) {
            // Both event types trigger the same reload.
            requestMore();
        } else if (event instanceof GameListChangedEvent) {
            requestMore();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Load-more is turned off because the whole list arrives in one load.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    @Override
    protected AlphaIndexAdapter<LocalGame> createAlphaIndexAdapter() {
        // The adapter is stored in alphaAdapter as well as returned, so later reloads can reach
        // it.
        alphaAdapter = new LocalGameAdapter(activity);
        return alphaAdapter;
    }

    static void logError(final Throwable e) {

    }

    private void requestMore() {
        // The query is started from a main-thread source and the result is delivered on the
        // main-thread scheduler.
        RxHelper.nothingOnMainThread().map(LocalGameQueryFunc.getInstance())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LocalGameConsumer.create(this), LocalGameErrorConsumer.getInstance());
    }

    /**
     * The argument is ignored, and the list is read again from GameManager.
     */
    static List queryLocalGames(Object o) {
        return GameManager.getInstance().getLocalGames(1);
    }

    void onDataLoaded(final List list) {
        alphaAdapter.setItems(list);
    }
}
