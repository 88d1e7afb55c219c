/*
 * A title bar over a two-tab pager: local games first, then the game list fragment.
 */
package com.fennedor.guild.ui.me;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.TabPagerAdapter;
import com.fennedor.guild.base.TabbedPagerActivity;
import com.fennedor.guild.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游戏 页面
 */
public class ActivityMyGame extends TabbedPagerActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_game;
    }

    @Override
    protected int getPagerId() {
        return R.id.pager_activity_my_game;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Looks up the title bar in this layout after the base setup, then gives it its title and
        // default back behavior.
        titleBar = (TitleBar) findView(R.id.title_bar);
        titleBar.setTitle(R.string.my_games);
        titleBar.setLeftButDefaultListener(activity);
    }

    @Override
    protected List<TabPagerAdapter.TabItem> createTabs() {
        // Capacity 3 is only an initial size; two tabs are added.
        List<TabPagerAdapter.TabItem> items = new ArrayList<>(3);
        items.add(new TabPagerAdapter.TabItem("本地", LocalGameFragment.class));
        items.add(new TabPagerAdapter.TabItem("下载", GameListFragment.class));
        return items;
    }

}
