/*
 * Fragment-ready callback that fetches the page's ListView and attaches a PageTouchListener. It
 * casts the page to BaseListFragment, so the page must be one.
 */
package com.fennedor.guild.base;

import android.widget.ListView;

class PageReadyListener implements BaseFragment.Callback {
    final PageBoundListener owner;
    final BaseFragment page;

    PageReadyListener(PageBoundListener owner, BaseFragment page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onReady() {
        ListView listView = ((BaseListFragment) page).getListView();
        listView.setOnTouchListener(new PageTouchListener(this, listView));// 监听listView滑动到顶部时重置scrollView
    }

}
