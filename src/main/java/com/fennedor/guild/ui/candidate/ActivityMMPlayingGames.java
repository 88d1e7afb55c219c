/*
 * Shows a guild's candidates as swipeable pages with a tab strip of avatars. initData reads the
 * guild id and looks up the title bar, pager, content layout and refresh layout. The refresh
 * request loads the candidates, and onResponse passes them to bindGames. bindGames keeps at most
 * five, builds one page each through CandidateGameFragment, and puts a centred avatar in each tab.
 * After a successful load, pull-to-refresh is disabled and the content is shown.
 */
package com.fennedor.guild.ui.candidate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseRefreshActivity;
import com.fennedor.guild.base.RecyclerAdapter;
import com.fennedor.guild.entity.Candidate;
import com.fennedor.guild.entity.CandidateGame;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ActivityMMPlayingGames extends BaseRefreshActivity {

    private String guildId;
    protected TitleBar pageTitleBar;
    protected ViewPager viewPager;
    private LinearLayout contentLayout;
    private SwipeRefreshLayout refreshLayout;
    protected TabLayout tabLayout;

    public static void start(Activity activity, String guildId) {
        Intent i = new Intent(activity, ActivityMMPlayingGames.class);
        i.putExtra("guild_id", guildId);
        activity.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mm_playing_games;
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadCandidates(guildId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        guildId = CommonUtils.getExtra(intent, "guild_id");
        // The casts only select which isDataMissing overload is called; a missing id stops
        // initData before any view lookup.
        if (CommonUtils.isDataMissing((Activity) activity, (Object) guildId)) {
            return;
        }

        pageTitleBar = findView(R.id.title_bar);
        viewPager = findView(R.id.pager_activity_mm_playing_games);
        pageTitleBar.setLeftButDefaultListener(activity);
        contentLayout = findView(R.id.ll_content);
        refreshLayout = findView(R.id.swipe_refresh_layout);
    }

    @Override
    protected void onResponse(ApiResult response) {
        if (CommonUtils.checkResult(response, R.string.get_data_fail_pls_retry)) {
            bindGames((List<Candidate>) response.data, (ArrayList<CandidateGame>) response.extra);
            // Success turns pull-to-refresh off and shows the content. On failure it stays enabled
            // so the user can pull again. The spinner is stopped in both cases.
            refreshLayout.setEnabled(false);
            contentLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.setRefreshing(false);
    }

    private void bindGames(List<Candidate> games, ArrayList<CandidateGame> mmGames) {
        // With no candidates nothing is bound, and the content layout is still made visible by
        // onResponse.
        if (CommonUtils.isEmpty(games)) {
            return;
        }
        int size = games.size();
        // At most five candidates become pages: with 7, subList(0, 5) keeps the first five, and
        // size drives both the tab width and the loop.
        if (size > 5) {
            games = games.subList(0, 5);
            size = 5;
        }
        GamePagerAdapter adapter = new GamePagerAdapter(activity);
        adapter.setItems(games);
        viewPager.setAdapter(adapter);
        tabLayout = findView(R.id.tab_layout);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) is expected for each
        // i below size; the null check skips any tab that is not there.
        tabLayout.setupWithViewPager(viewPager);

        int margin = DisplayUtils.dpToPxCeil(10f);

        // Each tab gets an equal share of the screen width less a 10dp margin on each side. For
        // example, on a 1080px screen where 10dp is 30px, five tabs are (1080 - 60) / 5 = 204px
        // wide.
        int itemWidth = (DisplayUtils.getScreenWidth() - margin * 2) / size;

        // The avatar is a fixed 40dp square, centred in its tab by the item's gravity.
        int iconSize = DisplayUtils.dpToPxCeil(40f);
        Candidate game;
        LinearLayout.LayoutParams iconParams;
        ViewGroup.MarginLayoutParams params;
        LinearLayout item;
        ImageView icon;
        TabLayout.Tab tab;
        for (int i = 0; i < size; i++) {
            game = games.get(i);
            item = new LinearLayout(activity);
            item.setGravity(Gravity.CENTER);
            icon = ImageViews.createCenterCropImageView(activity);
            icon.setBackgroundResource(R.drawable.shape_bg_circle_eee_padding_1px);
            activity.loadAvatar(icon, game.getUserAvatar());

            iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            icon.setLayoutParams(iconParams);
            item.addView(icon);

            // Each tab view gets the computed width and matches its parent's height.
            params = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            item.setLayoutParams(params);

            tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(item);
            }
        }
    }

    class GamePagerAdapter extends RecyclerAdapter<Candidate> {

        public GamePagerAdapter(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected View createView(int position) {
            Candidate game = getItem(position);
            Bundle data = new Bundle();
            data.putParcelable("candidate", game);
            data.putString("guild_id",guildId);
            // Each page view comes from a CandidateGameFragment built with the context and a
            // bundle holding the candidate under "candidate" and the guild id under "guild_id";
            // only its root view is returned.
            CandidateGameFragment pager = new CandidateGameFragment(context, data);
            return pager.getRootView();
        }

    }

}
