/*
 * Mirrors WebView loading progress into the owning NWebView's progress bar and its optional load
 * listener.
 */
package com.fennedor.guild.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NWebChromeClient extends WebChromeClient {
	final NWebView webView;

	NWebChromeClient(NWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The bar is hidden only at 100 and shown for every lower value.
		webView.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
		webView.progressBar.setProgress(newProgress);
    if (webView.loadListener != null) {
      webView.loadListener.onLoadProgress(view.getUrl(), newProgress);
    }
		super.onProgressChanged(view, newProgress);
	}
}
