/*
 * Scroll listener for NListView that first forwards every event to the owner's own scrollListener,
 * then, while the footer status is FETCHING and a loadMoreListener is set, asks for more items
 * once the visible range reaches the footer.
 */
package com.fennedor.guild.view;

import android.widget.AbsListView;

import com.fennedor.guild.view.loadmore.LoadMoreStatus;

class NListViewScrollListener implements AbsListView.OnScrollListener {
    final NListView owner;

    NListViewScrollListener(final NListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        final LoadMoreStatus status = owner.footer.getCurStatus();
        if (owner.loadMoreListener == null || status != LoadMoreStatus.FETCHING) {
            return;
        }
        final int headerViewCount = owner.getHeaderViewsCount();
        final int footerViewCount = owner.getFooterViewsCount();
        // lastVisibleItem is one past the last visible index: with 23 items, one footer and items
        // 15 to 21 visible, it equals the threshold of 22, so loading is requested; a range
        // covering only header rows never triggers it.
        final int loadThreshold = totalItemCount - footerViewCount;
        final int lastVisibleItem = firstVisibleItem + visibleItemCount;
        if (lastVisibleItem <= headerViewCount || lastVisibleItem < loadThreshold) {
            return;
        }
        owner.loadMoreListener.onLoadMore();
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
