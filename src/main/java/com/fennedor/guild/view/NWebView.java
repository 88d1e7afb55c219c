/*
 * Provides a WebView with JavaScript enabled and a horizontal progress bar pinned to its top edge.
 * The view passes itself to its own chrome and page clients. The progress bar and load listener
 * are package-private, so classes in this package can reach them.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class NWebView extends WebView {

    ProgressBar    progressBar;
    OnWebLoadListener loadListener;
    private WebSettings settings;

    public NWebView(Context context) {
        super(context);
    }

    public NWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        settings = getSettings();
        settings.setJavaScriptEnabled(true);
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);

        Resources res = getContext().getResources();
        Drawable drawable = res.getDrawable(com.fennedor.guild.R.drawable.drawable_progressbar_horizontal_webview_loading);
        // The bar is as tall as the drawable's intrinsic height and spans the full width at
        // position 0, 0.
        int height = drawable.getIntrinsicHeight();
        progressBar.setProgressDrawable(drawable);

        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0);
        addView(progressBar, lp);

        setWebChromeClient(new NWebChromeClient(this));
        setWebViewClient(new NWebViewClient(this));
    }

    public void setOnWebLoadListener(OnWebLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface OnWebLoadListener {
        void onPageLoaded(String url);

        void onLoadProgress(String url, int progress);
    }
}
