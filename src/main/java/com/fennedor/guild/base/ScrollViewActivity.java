/*
 * Tabbed pager activity whose pager sits inside a NestViewPagerScrollView. After the parent's
 * initData runs, it finds the scroll view and title bar and links the scroll view with viewPager
 * and tabLayout through ScrollTabLinker.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NestViewPagerScrollView;

public abstract class ScrollViewActivity extends TabbedPagerActivity {


  protected NestViewPagerScrollView scrollView;

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    scrollView = findView(R.id.scroll_view);
    titleBar = findView(R.id.title_bar);
    ScrollTabLinker.create().bind(scrollView, viewPager, tabLayout);
  }

  @Override
  protected abstract int getPagerId();


}
