/*
 * Forwards only page-selected events from the ViewPager to the image shower's onPageSelected.
 * Scroll and state callbacks keep their empty defaults.
 */
package com.fennedor.guild.base;

import android.support.v4.view.ViewPager;

class PageChangeAdapter extends ViewPager.SimpleOnPageChangeListener {
    final ActivityImageShower shower;

    PageChangeAdapter(ActivityImageShower shower) {
        this.shower = shower;
    }

    @Override
    public void onPageSelected(int position) {
        shower.onPageSelected(position);
    }
}
