/*
 * Touch listener on a tab page's ListView that decides when the outer scroll view should arm its
 * reset. It arms the reset when the list has no items, or when the first row is fully visible at
 * the top and the finger has moved down since the last event. The last Y position is stored on the
 * shared ScrollTabLinker, so it carries across pages.
 */
package com.fennedor.guild.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

class PageTouchListener implements View.OnTouchListener {
    final PageReadyListener owner;
    final ListView listView;

    PageTouchListener(PageReadyListener owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ListAdapter adapter = listView.getAdapter();
        // Header views wrap the adapter, so the count is taken from the inner adapter and headers
        // are not counted.
        ListAdapter wrapped = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
                : adapter;
        //在添加了headerview后 ,listView.getAdapter应该是HeaderViewListAdapter
        boolean isEmpty = wrapped.getCount() == 0; // 列表为空时,重置ScrollView
        if (isEmpty) {
            owner.owner.owner.scrollView.armReset();
        } else if (listView.getFirstVisiblePosition() == 0) {// ListView滑动到顶部
            View view = listView.getChildAt(0);
            if (null != view) {
                int height = view.getHeight();// 第一项child的高度
                // 第一项完全可见且手指向下滑动时才重置
                view.getLocalVisibleRect(owner.owner.owner.visibleRect);
                // Fully visible means the visible rect height equals the row height; a partly
                // scrolled row fails this test.
                if (height == owner.owner.owner.visibleRect.height()) {
                    // A lastY of 0 is treated as no earlier event. Example: lastY 200 and event Y
                    // 230 arms the reset; event Y 180 does not.
                    if (owner.owner.owner.lastY != 0 && event.getY() > owner.owner.owner.lastY) {
                        owner.owner.owner.scrollView.armReset();
                    }
                }
            }
        }
        owner.owner.owner.lastY = event.getY();
        // Returning false leaves the touch to the ListView, so scrolling still works.
        return false;
    }

}
