/*
 * Pager instantiation callback registered in onPagerAdapterReady. For each tab fragment the
 * TabPagerAdapter reports, it calls openLegionFragment with that fragment and its position, which
 * sets the guild_id argument.
 */
package com.fennedor.guild.ui.guild;

import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.TabPagerAdapter;

final class LegionFragmentListener implements TabPagerAdapter.InstantiationListener {
    private final GuildDetailFragment fragment;

    private LegionFragmentListener(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static TabPagerAdapter.InstantiationListener create(GuildDetailFragment fragment) {
        return new LegionFragmentListener(fragment);
    }

    @Override
    public void onFragmentInstantiated(BaseFragment legionFragment, int position) {
        fragment.openLegionFragment( legionFragment, position );
    }
}
