/*
 * Keeps indicator dots in step with the pager: on each selection only the child at that position
 * is selected. indicatorLayout needs at least adapter.getCount() children.
 */
package com.fennedor.guild.base;

import android.support.v4.view.ViewPager;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {
	final PageIndicator owner;

	IndicatorPageListener(PageIndicator owner) {
		this.owner = owner;
	}

	@Override
    public void onPageSelected(int position) {
		int size = owner.adapter.getCount();
		for (int i = 0; i < size; i++) {
			owner.indicatorLayout.getChildAt(i).setSelected(position == i);
		}
	}

}
