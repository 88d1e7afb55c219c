/*
 * Base activity that hosts tabbed pages. initData creates the pager adapter from createTabs and
 * shows it to subclasses through onAdapterReady. It then registers the activity as a page listener
 * and links the TabLayout to the pager. The three page callbacks are empty here, and subclasses
 * may override them.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

import java.util.List;

/**
 * Description: 带有TabLayout的分页Activity
 */
public abstract class TabbedPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    protected TitleBar titleBar;
    /**
     * 默认的pagerAdapter, {@link #createPagerAdapter()}
     */
    protected TabPagerAdapter pagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager = (ViewPager) findView(getPagerId());
        // The adapter is stored in pagerAdapter before onAdapterReady runs, so the field and the
        // argument refer to the same instance.
        viewPager.setAdapter(pagerAdapter = createPagerAdapter());
        onAdapterReady(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        tabLayout = (TabLayout) findView(R.id.tab_layout);
        // setupWithViewPager builds the tabs from the pager's adapter, so it has to come after
        // setAdapter above.
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void onAdapterReady(TabPagerAdapter pagerAdapter) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * @return 创建一个{@link #pagerAdapter}
     */
    protected TabPagerAdapter createPagerAdapter() {
        return new TabPagerAdapter(getSupportFragmentManager(), createTabs());
    }

    /**
     * @return Tab列表
     */
    protected abstract List<TabPagerAdapter.TabItem> createTabs();

    /**
     * @return 获取{@link ViewPager}的viewId
     */
    protected abstract int getPagerId();
}
