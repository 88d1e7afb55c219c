/*
 * Paged list of legions tied to one game. Refresh loads from "0", and further pages pass the last
 * legion's id to GuildApi.loadGameLegions. A tap opens ActivityLegionDetail for that row.
 */
package com.fennedor.guild.ui.game;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.RefreshListPage;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.legion.ActivityLegionDetail;
import com.fennedor.guild.ui.legion.LegionListAdapter;

public class GameLegionFragment extends RefreshListPage<Legion> {
    private Game game;

    @Override
    protected BaseListAdapter<Legion> createAdapter() {
        return new LegionListAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadGameLegions(game.getId(), "0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadGameLegions(game.getId(), adapter.getLastItem().getId());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both requests read game.getId(), so this argument must be in place before the first
        // load.
        game = (Game) getArguments().getParcelable("game");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityLegionDetail.start(activity, getItemAt(id));
    }
}
