/*
 * Shows the full list of games one user plays, opened from the game icons on the user detail
 * screen. The user arrives through CommonUtils.startActivity, and the list comes from a single
 * loadUserGames request with paging turned off. Tapping a row opens that game's detail screen.
 */
package com.fennedor.guild.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.game.ActivityGameDetail;
import com.fennedor.guild.ui.game.GameListAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

public class ActivityUserPlayingGames extends TitleBarActivity<Game>{
    /**
     * Set once in initData from the extra; the refresh request reads its id.
     */
    private User user;

    public static void start(BaseActivity activity, User user) {
        CommonUtils.startActivity(activity, ActivityUserPlayingGames.class, user);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The user comes from the "data" extra, which is the key startActivity is expected
        // to use.
        user = (User) CommonUtils.getExtra(getIntent(), "data");
        if (CommonUtils.isDataMissing(activity, user))
            return;

        showBackButton();
        setTitleRes(R.string.playing_games);

        // Paging is turned off because createMoreRequest returns no request.
        listView.setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityGameDetail.start(activity, getItemAt(id));
    }

    @Override
    protected BaseListAdapter<Game> createAdapter() {
        return new GameListAdapter(activity);
    }

    @Override
    protected ApiResult createMoreRequest() {
        // No request is made for more, which matches the disabled load-more state.
        return null;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // The whole list comes back in this one response.
        return GuildApi.getInstance().loadUserGames(user.getId());
    }
}
