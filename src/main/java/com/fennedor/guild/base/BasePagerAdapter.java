/*
 * Base ViewPager adapter over an in-memory list. Each page is inflated from getLayoutId(position),
 * filled by bindView, added to the container and returned as its own key. destroyItem removes that
 * view again. setItems and addItems change the list and call notifyDataSetChanged.
 */
package com.fennedor.guild.base;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennedor.guild.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected LayoutInflater inflater;
    protected BaseActivity context;
    protected List<T> items;

    public BasePagerAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    protected abstract int getLayoutId(int position);

    protected View createView(int position) {
        return inflater.inflate(getLayoutId(position), null);
    }

    protected abstract void bindView(View v, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The identity check works because instantiateItem returns the page view itself as the key
        // object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List<T> items) {
        // Notifies only if the list had rows before or gets rows now, so going from empty to empty
        // makes no notifyDataSetChanged call.
        boolean b = CommonUtils.isNotEmpty(this.items);
        if (b) {
            this.items.clear();
        }
        if (CommonUtils.isNotEmpty(items)) {
            b = true;
            this.items.addAll(items);
        }
        if (b) {
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if (!CommonUtils.isEmpty(items)) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        // There is no bounds check here, so an out-of-range position throws
        // IndexOutOfBoundsException from List.get.
        return items.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = instantiateView(position);
        container.addView(view);

        return view;
    }

    /**
     * Subclasses can override this to build a page another way; the default inflates the page and
     * then binds it.
     */
    protected View instantiateView(int position) {
        View view = createView(position);
        bindView(view, position);
        return view;
    }

}
