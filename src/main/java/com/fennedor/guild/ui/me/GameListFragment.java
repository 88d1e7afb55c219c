/*
 * List page of the user's games that are neither installed nor fully downloaded, fed from
 * GameManager instead of a paged request. A pull refresh wraps getGames(2), a server fetch, in an
 * ApiResult; getCurrentData and event refreshes use getGames(1), the memory or database list.
 * Install and list-change events run requestRefresh, which maps through LoadGamesFunction to
 * queryLocalGames and hands the list on the main thread to onDataLoaded, with errors dropped by
 * ErrorConsumer. Loading more pages is switched off.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.event.GameInstallEvent;
import com.fennedor.guild.event.GameListChangedEvent;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.game.GameDownloadAdapter;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class GameListFragment extends RefreshListPage<Game> {
    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameDownloadAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // Server fetch via GameManager; when logged out or the call fails, data is null while the
        // result is still built with 0.
        List<Game> games = GameManager.getInstance().getGames(2);
        ApiResult result = new ApiResult(0);
        result.data = games;
        return result;
    }

    @Override
    protected ApiResult createMoreRequest() {
        // There are no further pages; initViews also disables the load-more footer.
        return null;
    }

    @Override
    protected List<Game> getCurrentData() {
        return GameManager.getInstance().getGames(1);
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof GameInstallEvent) {
            // Both event types trigger the same reload from the local list.
            requestRefresh();
        } else if (o instanceof GameListChangedEvent) {
            requestRefresh();
        }
    }

    @Override
    protected void initViews(Bundle b) {
        super.initViews(b);
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    private void requestRefresh() {
        RxHelper.nothingOnMainThread()
                .map(LoadGamesFunction.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GameListConsumer.create(this), ErrorConsumer.getInstance());
    }

    /**
     * Replaces every adapter item; a null list is passed straight to setItems.
     */
    void onDataLoaded(List<Game> games) {
        adapter.setItems(games);
    }

    static List<Game> queryLocalGames(Object nothing) {
        return GameManager.getInstance().getGames(1);
    }

    /**
     * Errors from requestRefresh are dropped, so the items already on screen stay.
     */
    static void ignoreError(Throwable ignore) {
        // no-op.
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up by row id, not by position.
        Game game = getItemAt(id);
        ActivityGameDetail.start(activity, game);
    }
}
