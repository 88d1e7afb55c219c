/*
 * Game ranking tab. A refresh loads the game rank from the server into a GameListAdapter2 for
 * display, while requestMore supplies a GameListAdapter as the rank header. Tapping a row opens
 * the game detail for that item, and onEvent does nothing, so events delivered to this tab have no
 * effect.
 */
package com.fennedor.guild.ui.list;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivityGameDetail;

/**
 * 游戏排名
 *
 */
public class GameRankFragment extends HeaderListFragment<Game> {

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameListAdapter2(activity);
    }

    @Override
    protected ApiResult requestRefresh() {
        return GuildApi.getInstance().loadGameRank();
    }

    /**
     * requestMore returns a GameListAdapter as the header, while createAdapter returns a
     * GameListAdapter2 for display.
     */
    @Override
    protected RankHeader<Game> requestMore() {
        return new GameListAdapter(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityGameDetail.start(activity, getItemAt(id));
    }

    @Override
    public void onEvent(Object event) {

    }
}
