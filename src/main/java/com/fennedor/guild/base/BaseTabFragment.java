/*
 * Fragment that wires a ViewPager to a TabLayout. Its pages come from a TabPagerAdapter built on
 * the child fragment manager, so the page fragments are nested inside this fragment. Subclasses
 * give the tab items and the pager id, and onPagerAdapterReady lets them adjust the adapter before
 * the tabs are bound.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fennedor.guild.R;

import java.util.List;

public abstract class BaseTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    protected TabPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    protected abstract List<TabPagerAdapter.TabItem> getTabItems();

    protected abstract int getViewPagerId();

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                  int positionOffsetPixels) {
    }

    protected void onPagerAdapterReady(TabPagerAdapter adapter) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewPager = (ViewPager) findView(getViewPagerId());
        viewPager.addOnPageChangeListener(this);
        // The adapter is created and attached before the tab layout is bound, because
        // setupWithViewPager reads the tab titles from the adapter's getPageTitle.
        pagerAdapter = createPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        onPagerAdapterReady(pagerAdapter);
        tabLayout = (TabLayout) findView(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }

    protected TabPagerAdapter createPagerAdapter() {
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        return new TabPagerAdapter(getChildFragmentManager(), getTabItems());
    }
}
