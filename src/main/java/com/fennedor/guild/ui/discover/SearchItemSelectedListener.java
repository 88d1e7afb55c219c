/*
 * Bridges TabPagerAdapter's instantiation callback to the search screen: each time the adapter
 * reports a fragment created for a tab position, that fragment and its position are passed on to
 * onItemSelected.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.base.BaseFragment;
import com.fennedor.guild.base.TabPagerAdapter;

final class SearchItemSelectedListener implements TabPagerAdapter.InstantiationListener {
    private final ActivitySearch search;

    private SearchItemSelectedListener(ActivitySearch search){

        this.search = search;
    }

    public static TabPagerAdapter.InstantiationListener create(ActivitySearch search) {
        return new SearchItemSelectedListener(search);
    }

    @Override
    public void onFragmentInstantiated(BaseFragment fragment, int position) {

        search.onItemSelected(fragment, position);
    }
}
