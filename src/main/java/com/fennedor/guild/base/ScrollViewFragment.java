/*
 * Title-bar tab fragment that, after the parent's initViews runs, finds its
 * NestViewPagerScrollView and links it with the inherited viewPager and tabLayout through
 * ScrollTabLinker.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NestViewPagerScrollView;

public abstract class ScrollViewFragment extends TitleBarTabFragment {

  protected NestViewPagerScrollView scrollView;

  @Override
  protected abstract int getViewPagerId();

  @Override
  protected void initViews(final Bundle savedInstanceState) {
    super.initViews(savedInstanceState);
    scrollView = (NestViewPagerScrollView) findView(R.id.scroll_view);
    ScrollTabLinker.create().bind(scrollView, viewPager, tabLayout);
  }
}
