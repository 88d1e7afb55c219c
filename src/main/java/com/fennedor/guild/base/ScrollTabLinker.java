/*
 * Links a nested scroll view, a ViewPager and a TabLayout so the tabs stick and the pager fills
 * the space under them. bind registers a layout listener that sizes the pager. When the pager's
 * adapter is already a TabPagerAdapter, bind also registers tab-reselect and page-creation
 * listeners. The package-level fields are shared state read and written by those listeners.
 */
package com.fennedor.guild.base;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fennedor.guild.view.NestViewPagerScrollView;

public class ScrollTabLinker {

    NestViewPagerScrollView scrollView;
    ViewPager viewPager;
    float lastY;
    Rect visibleRect = new Rect();
    private TabLayout tabLayout;
    TabPagerAdapter adapter;

    private ScrollTabLinker() {

    }

    public static ScrollTabLinker create() {
        return new ScrollTabLinker();
    }

    public void bind(NestViewPagerScrollView scrollView, ViewPager viewPager, TabLayout tabLayout) {
        this.scrollView = scrollView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.scrollView.setStuckView(this.tabLayout);
        final Rect viewVisibleRect = new Rect();
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new StuckLayoutListener(this, viewVisibleRect, tabLayout));// 等待布局,以计算tablayout的正确高度
        // The adapter must be set on the pager before bind; otherwise no tab or page listeners are
        // attached.
        if (this.viewPager.getAdapter() instanceof TabPagerAdapter) {
            this.adapter = (TabPagerAdapter) this.viewPager.getAdapter();//如果一开始没有设置正确的adapter就不会进入这里
            this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, this.viewPager));// 用于刷新切换的pager中的listView
            this.adapter.addInstantiationListener(new PageBoundListener(this));// 用于判断哪些页面需要滚动重置
        }
    }
}
