/*
 * Shows game search results for the current keyword and opens the game detail screen for a tapped
 * row. A refresh starts from "0", and load-more pages from the last game's id, which needs a
 * loaded row.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.game.GameListAdapter;

public class GameListFragment extends DiscoverListFragment<Game> {

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameListAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // The empty String array passes no extra search arguments.
        return GuildApi.getInstance().searchGames(keyword, "0", new String[0]);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().searchGames(keyword, adapter.getLastItem().getId(), new String[0]);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ActivityGameDetail.start(activity, getItemAt(id));
    }

}
