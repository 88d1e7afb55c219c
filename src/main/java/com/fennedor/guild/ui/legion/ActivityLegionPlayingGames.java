/*
 * Lists the games a legion has settled, opened with the legion id in the "legion_id" extra.
 * Refresh starts from "0" and passes Integer.MAX_VALUE as the last argument. Load-more is disabled
 * in initData, so the list is filled by refresh. Tapping a row opens that game's detail screen.
 */
package com.fennedor.guild.ui.legion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.game.GameListAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

//公会入驻的游戏

public class ActivityLegionPlayingGames extends TitleBarActivity<Game> {

    /**
     * Read from the "legion_id" extra in initData and used by both requests.
     */
    private String legionId;

    public static void start(Activity activity, String legionId) {
        Intent i = new Intent(activity, ActivityLegionPlayingGames.class);
        i.putExtra("legion_id", legionId);
        activity.startActivity(i);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legionId = CommonUtils.getExtra(getIntent(), "legion_id");
        // When the id is missing, isDataMissing handles it and the rest of the setup is skipped.
        if (CommonUtils.isDataMissing(activity, legionId)) return;

        showBackButton();
        setTitleRes(R.string.legion_settled_games);
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The game is looked up by the row id argument rather than by position.
        Game game = getItemAt(id);
        ActivityGameDetail.start(activity, game);
    }

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameListAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Anchors on the id of the last loaded game, so it needs at least one item in the adapter.
        return GuildApi.getInstance().loadLegionGames(legionId, adapter.getLastItem().getId(), Integer.MAX_VALUE);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadLegionGames(legionId, "0", Integer.MAX_VALUE);
    }
}
