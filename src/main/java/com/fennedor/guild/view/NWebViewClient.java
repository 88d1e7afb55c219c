/*
 * Reports page starts to the owning NWebView's load listener and keeps link navigation inside the
 * same WebView.
 */
package com.fennedor.guild.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NWebViewClient extends WebViewClient {

	final NWebView webView;

	NWebViewClient(NWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The listener hears onPageLoaded here, when loading starts, and is skipped when unset.
		if (webView.loadListener != null) {
			webView.loadListener.onPageLoaded(url);
		}
	}

  /**
   * 不跳转到系统浏览器，直接在WebView中继续load URL
   */
  @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
