/*
 * Keeps a floating section letter in step with list scrolling. setAdapter takes the letter view
 * from an AlphaIndexAdapter. Each scroll then hides the letter while header views are showing,
 * sets it to the first visible item's letter, and lifts it with a negative top margin as the next
 * section's first row comes up.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fennedor.guild.base.AlphaIndexAdapter;
import com.fennedor.guild.entity.AlphaIndexAble;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

public class AlphaIndexListView extends NListView {

    private TextView headerView;

    public AlphaIndexListView(Context context) {
        super(context);
    }

    public AlphaIndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaIndexListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With at most one item there is no section boundary to follow.
        if (null == headerView || getAdapter().getCount() <= 1) {
            return;
        }

        int firstPosition = getFirstVisiblePosition();

        int headerCount = getHeaderViewsCount();
        boolean hide = headerCount > 0 && firstPosition < headerCount;
        headerView.setVisibility(hide ? View.GONE : View.VISIBLE);
        if (hide) {
            return;
        }

        int height = headerView.getHeight();
        // A zero height means the letter has not been laid out yet, so the push distance cannot be
        // worked out.
        if (height == 0) {
            return;
        }
        View tailView = getChildAt(0);
        if (null == tailView) {
            return;
        }

        final AlphaIndexAble item = (AlphaIndexAble) getAdapter().getItem(firstPosition);
        String currentAlpha = item.getAlpha();
        final AlphaIndexAble nextItem = (AlphaIndexAble) getAdapter().getItem(firstPosition + 1);
        // Stays null when there is no next item, and equals(null) is false, so that case counts as
        // a section change.
        String nextAlpha = null;
        if (null != nextItem) {
            nextAlpha = nextItem.getAlpha();
        }

        final int bottomY = tailView.getBottom();
        int topMargin = 0;
        // push the floating index up while the next section arrives
        if (!currentAlpha.equals(nextAlpha)) {
            // Example: a 40 px letter with the first row ending at y = 25 gives d = -15, which
            // lifts the letter 15 px. Once the row bottom is 40 or more, the margin stays 0.
            int d = (bottomY - height);
            if (d < 0) {
                topMargin = d;
            }
        }

        MarginLayoutParams layoutParams = (MarginLayoutParams) headerView.getLayoutParams();
        // The layout is requested only when the margin changes; the letter follows the first
        // visible section on every scroll.
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            headerView.requestLayout();
        }
        if (!currentAlpha.contentEquals(headerView.getText())) {
            headerView.setText(currentAlpha);
        }

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof AlphaIndexAdapter)) {
            throw new IllegalArgumentException("adapter should be a sub class of BaseAlphaIndexAdapter");
        }
        // Taken before super.setAdapter so the letter is ready for the first scroll callback.
        // Other adapter types are rejected because onScrollChanged relies on this view and on
        // AlphaIndexAble items.
        headerView = ((AlphaIndexAdapter) adapter).getAlphaView();
        super.setAdapter(adapter);
        setLoadMoreStatus(LoadMoreStatus.DISABLE);
    }
}
