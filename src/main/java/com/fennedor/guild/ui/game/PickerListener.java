/*
 * Tab pager callback: each time the pager creates a fragment, the fragment and its tab position
 * are passed to ActivityGameDetail.setFragmentArguments.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.TabPagerAdapter;

final class PickerListener implements TabPagerAdapter.InstantiationListener {
    private final ActivityGameDetail detail;

    private PickerListener(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static TabPagerAdapter.InstantiationListener create(ActivityGameDetail detail) {
        return new PickerListener(detail);
    }

    @Override
    public void onFragmentInstantiated(BaseFragment f, int position) {
        detail.setFragmentArguments(f, position);
    }
}
