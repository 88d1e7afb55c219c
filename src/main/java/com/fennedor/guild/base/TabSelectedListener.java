/*
 * Keeps the default tab-to-page switching and adds one action: reselecting a tab whose fragment is
 * a refreshable list page refreshes it and scrolls its list to the top.
 */
package com.fennedor.guild.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

class TabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    final ScrollTabLinker owner;

    TabSelectedListener(ScrollTabLinker owner, ViewPager viewPager) {
        super(viewPager);
        this.owner = owner;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        TabPagerAdapter.TabItem tabItem = owner.adapter.getItemAt(position);
        if (tabItem != null && tabItem.fragment instanceof RefreshListPage) {
            BaseFragment p = tabItem.fragment;
            ListView listView = ((RefreshListPage) p).getListView();
            // Pages whose list does not exist yet are skipped, so reselecting them does nothing.
            if (listView != null) {
                ((RefreshListPage) p).refresh();
                listView.setSelection(0);
            }
        }

    }
}
