/*
 * Pager adapter that loops through its items by reporting a near-unbounded page count and mapping
 * each page back with the modulo of the item count.
 */
package com.fennedor.guild.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLoopPagerAdapter<T> extends BasePagerAdapter<T> {
    public BaseLoopPagerAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = getRealPosition(position);
        View view = instantiateView(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // One item or none gives no loop: the count is the real size, so a single page does not
        // repeat.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    public int getRealPosition(int position) {
        // Example: with 3 items, page 7 maps to item 1. Callers must not pass a position when the
        // list is empty, since the modulo would then divide by zero.
        return position % items.size();
    }
}
