package com.fennedor.guild.base;

import android.support.v4.view.ViewPager;

/**
 * Forwards page selection to ActivityImageShower.
 */
class PageChangeAdapter extends ViewPager.j {
    final ActivityImageShower shower;

    PageChangeAdapter(ActivityImageShower shower) {
        this.shower = shower;
    }

    @Override
    public void b(int position) {
        ActivityImageShower.access$4400(shower, position);
    }
}
