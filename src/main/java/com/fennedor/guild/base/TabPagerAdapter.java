/*
 * Fragment pager adapter whose tabs each name a fragment class, a title and optional arguments.
 * getItem creates a tab's fragment on first request, stores it in the TabItem and tells the
 * instantiation listeners; later requests return the stored fragment. destroyItem does nothing, so
 * pages stay attached once created.
 */
package com.fennedor.guild.base;

import android.view.ViewGroup;

import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    protected List<TabItem> items;
    private List<InstantiationListener> listeners = new ArrayList<>(1);
    /**
     * Adding the construction time to each position gives each adapter instance its own item ids.
     * FragmentPagerAdapter builds fragment tags from these ids, so a new adapter does not pick up
     * fragments left by an older one.
     */
    private long idBase = System.nanoTime();

    public TabPagerAdapter(android.support.v4.app.FragmentManager fm, List<TabItem> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        TabItem item = items.get(position);
        // The fragment is created only once per TabItem, so listeners hear about each tab at most
        // once.
        if (item.fragment == null) {
            if (item.args != null) {
                item.fragment = CommonUtils.newInstance(item.fragmentClass, item.args);
            } else {
                item.fragment = CommonUtils.newInstance(item.fragmentClass);
            }
            for (InstantiationListener listener : listeners) {
                listener.onFragmentInstantiated(item.fragment, position);
            }
        }
        return item.fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }

    public TabItem getItemAt(int position) {
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept instead of being destroyed
    }

    public void addInstantiationListener(InstantiationListener listener) {
        if (listener != null) {
            // Removing before adding stops the same listener from being added twice and moves it
            // to the end of the call order.
            listeners.remove(listener);
            listeners.add(listener);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return idBase + position;
    }

    public static class TabItem {
        public String title;
        public Object args;
        public Class<? extends BaseFragment> fragmentClass;
        /**
         * Stays null until getItem creates the fragment.
         */
        public BaseFragment fragment;

        public TabItem(String title, Class<? extends BaseFragment> clazz) {
            this.title = title;
            this.fragmentClass = clazz;
        }
    }

    public interface InstantiationListener {
        void onFragmentInstantiated(BaseFragment fragment, int position);
    }
}
