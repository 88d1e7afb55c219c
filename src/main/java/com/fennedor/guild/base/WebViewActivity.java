/*
 * Activity that uses the common web-view layout. Its initData only looks up the NWebView into
 * webView and loads nothing itself.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NWebView;

/**
 * 普通的Web页面, Activity
 */
public class WebViewActivity extends BaseActivity {

  protected NWebView webView;

  @Override
  protected void initData(Bundle savedInstanceState) {
    webView = findView(R.id.web_view);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_common_webview_with_title;
  }
}
