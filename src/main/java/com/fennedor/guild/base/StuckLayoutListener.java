/*
 * Runs on every layout pass of the linked scroll view and changes the pager height only when the
 * computed value differs.
 */
package com.fennedor.guild.base;

import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class StuckLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /*
     *  每次layout都会调用该回调函数
     *  让viewpager的高度等于scrollView可视区域的高度减去tablayout的高度
     */
    final ScrollTabLinker owner;
    final Rect visibleRect;
    final TabLayout tabs;

    StuckLayoutListener(ScrollTabLinker owner, Rect visibleRect, TabLayout tabs) {
        this.owner = owner;
        this.visibleRect = visibleRect;
        this.tabs = tabs;
    }

    @Override
    public void onGlobalLayout() {
        owner.scrollView.getGlobalVisibleRect(visibleRect);
        int totalVisibleHeight = visibleRect.height();
        int tableHeight = tabs.getHeight();
        // Example: a 1600-pixel visible area with a 120-pixel tab bar gives a pager height of
        // 1480.
        int height = totalVisibleHeight - tableHeight;
        ViewGroup.LayoutParams lp = owner.viewPager.getLayoutParams();
        // The inequality check keeps requestLayout from starting another layout pass when the size
        // is already right. Null layout params are skipped.
        if (lp != null && lp.height != height) {
            lp.height = height;
            owner.viewPager.requestLayout();
        }
    }
}
