/*
 * Wires a ListFooter into a ListView. init adds the footer as a non-selectable row and installs
 * NListViewScrollListener as the real scroll listener. The listeners and status given to this view
 * are stored here or passed to the footer.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.fennedor.guild.view.loadmore.LoadMoreRetryListener;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

/**
 * ListView with a load-more footer: reaching the end while the footer is FETCHING calls the
 * load-more listener (see NListViewScrollListener); a tap on a failed footer calls the retry
 * listener.
 */
public class NListView extends ListView {
    ListFooter footer;
    OnScrollListener scrollListener;
    OnLoadMoreListener loadMoreListener;

    public NListView(Context context) {
        super(context);
        init();
    }

    public NListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        footer = new ListFooter(getContext());
        addFooterView(footer, null, false);
        // Calls super directly, because this class's override only stores the listener.
        super.setOnScrollListener(new NListViewScrollListener(this));
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLoadMoreErrorClickListener(LoadMoreRetryListener listener) {
        footer.retryListener = listener;
    }

    public void setLoadMoreStatus(LoadMoreStatus status) {
        footer.setStatus(status);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
