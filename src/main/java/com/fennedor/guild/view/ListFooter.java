/*
 * A centred footer row whose content is driven entirely by setStatus. The last status is kept so
 * that a tap can tell whether a retry applies. NListView owns the footer and sets retryListener.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.view.loadmore.LoadMoreRetryListener;
import com.fennedor.guild.view.loadmore.LoadMoreStatus;

/**
 * Footer of NListView: a spinner while more rows load, a retry text after a failure, an end text
 * when nothing is left; it is empty (no height) when hidden or disabled.
 */
public class ListFooter extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private LoadMoreStatus curStatus = LoadMoreStatus.HIDE;
    LoadMoreRetryListener retryListener;

    public ListFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // 20 dp, rounded up to whole pixels, sizes the spinner, and half of it pads the text.
        int size = DisplayUtils.dpToPxCeil(20);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(13);
        textView.setPadding(size / 2, size / 2, size / 2, size / 2);
        addView(textView);
        setOnClickListener(ListFooterClickListener.create(this));
        // Applies HIDE to the views, which start visible, so the footer begins empty.
        setStatus(LoadMoreStatus.HIDE);
    }

    public LoadMoreStatus getCurStatus() {
        return curStatus;
    }

    public void setStatus(LoadMoreStatus status) {
        curStatus = status;
        // FETCHING and ENABLE look the same, with the spinner plus the loading text. ERROR and
        // NO_MORE show text only. HIDE and DISABLE show neither.
        boolean loading = status == LoadMoreStatus.FETCHING || status == LoadMoreStatus.ENABLE;
        boolean text = loading || status == LoadMoreStatus.ERROR || status == LoadMoreStatus.NO_MORE;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setVisibility(text ? View.VISIBLE : View.GONE);
        textView.setText(status == LoadMoreStatus.ERROR ? "加载失败，点击重试"
                : status == LoadMoreStatus.NO_MORE ? "没有更多了" : "加载中...");
    }

    void onFooterClick(View view) {
        // Taps in any other state, or with no listener set, do nothing.
        if (curStatus == LoadMoreStatus.ERROR && retryListener != null) {
            retryListener.onRetry();
        }
    }
}
