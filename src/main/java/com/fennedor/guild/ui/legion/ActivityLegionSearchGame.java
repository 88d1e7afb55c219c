/*
 * Lets the user pick games to settle under a legion, reusing the game-search screen with the
 * legion id from the "data" extra. The default list shows the legion's own game items, and search
 * results come from searchGames filtered by the same id. Both lists use a SettleGameAdapter built
 * with that id. A trigger row opens search: showing search collapses the row to height 0, and
 * hiding search restores it to 48dp. Row taps do nothing on this screen.
 */
package com.fennedor.guild.ui.legion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.ui.game.ActivitySearchGame;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;

//选择当前公会要认证的游戏

public class ActivityLegionSearchGame extends ActivitySearchGame {

    /**
     * Read from the "data" extra and passed to every request and to both adapters.
     */
    private String legionId;
    /**
     * The search trigger row; showSearch and hideSearch resize it.
     */
    private View triggerView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        legionId = CommonUtils.getExtra(getIntent(), "data");
        // When the id is missing, isDataMissing handles it and the title and trigger setup are
        // skipped.
        if (CommonUtils.isDataMissing(activity, legionId)) return;

        titleBar.setTitle(R.string.settle_game);
        titleBar.rightImageView.setVisibility(View.GONE);
        triggerView = findViewAndClick(R.id.ll_search_trigger, LegionSearchGameClickListener.create(this));
    }

    void onTriggerClick(View backView) {
        showSearch();
    }

    @Override
    protected boolean showSearch() {
        // The row is resized only when the parent reports that search was actually shown.
        boolean isShow = super.showSearch();
        if (isShow) {
            triggerView.getLayoutParams().height = 0;
            triggerView.requestLayout();
        }
        return isShow;
    }

    @Override
    protected boolean hideSearch() {
        boolean isHide = super.hideSearch();
        if (isHide) {
            // dpToPxCeil converts 48dp to pixels, rounding up; at density 1.5 that gives 72px.
            triggerView.getLayoutParams().height = DisplayUtils.dpToPxCeil(48.0F);
            triggerView.requestLayout();
        }
        return isHide;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected BaseListAdapter<Game> createSearchAdapter() {
        return new SettleGameAdapter(activity, legionId);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // loadOwnGameItems takes the last id first and the legion id second, the reverse of the
        // search call's order.
        return GuildApi.getInstance().loadOwnGameItems(adapter.getLastItem().getId(), legionId);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadOwnGameItems("0", legionId);
    }

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new SettleGameAdapter(activity, legionId);
    }

    @Override
    protected ApiResult requestSearch(String search, String lastId) {
        // The legion id goes in as a one-element array.
        return GuildApi.getInstance().searchGames(search, lastId, new String[]{legionId});
    }

    @Override
    protected int getLayoutId() {
        // Uses its own layout that holds the ll_search_trigger row.
        return R.layout.activity_search_game_legion;
    }
}
