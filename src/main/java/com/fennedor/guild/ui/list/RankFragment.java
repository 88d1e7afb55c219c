/*
 * Ranking page that hosts five tabs in a view pager: guild, member, legion, game and player
 * rankings, each backed by its own fragment class and ordered as getTabItems lists them. The title
 * bar's right button opens the search screen through RankSearchClickListener.
 */
package com.fennedor.guild.ui.list;

import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseTabFragment;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.ui.discover.ActivitySearch;
import com.fennedor.guild.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 *
 */
public class RankFragment extends BaseTabFragment {

    private TitleBar titleBar;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.pager_fragment_rank;
    }

    private void openSearch() {
        openActivity(ActivitySearch.class);
    }

    void onSearchClick(View view) {
        openSearch();
    }

    @Override
    protected List<TabPagerAdapter.TabItem> getTabItems() {
        // A capacity of 5 matches the five tabs added below, and the labels are used as given.
        List<TabPagerAdapter.TabItem> items = new ArrayList<>(5);
        items.add(new TabPagerAdapter.TabItem("公会", GuildRankFragment.class));
        items.add(new TabPagerAdapter.TabItem("美眉", RankMemberFragment.class));
        items.add(new TabPagerAdapter.TabItem("军团", LegionRankFragment.class));
        items.add(new TabPagerAdapter.TabItem("游戏", GameRankFragment.class));
        items.add(new TabPagerAdapter.TabItem("玩家", RankUserFragment.class));
        return items;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleBar = (TitleBar) findView(R.id.title_bar);
        // titleBar is found only here, so the search listener is attached after super.initViews.
        titleBar.setRightBut(RankSearchClickListener.create(this));
    }
}
