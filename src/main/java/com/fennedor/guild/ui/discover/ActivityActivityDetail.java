/*
 * Opens an Activity_ item, passed in the intent under the "data" key, in the inherited web view.
 * The title bar shows the item's title and the web view loads its link.
 */
package com.fennedor.guild.ui.discover;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.base.WebViewActivity;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.view.TitleBar;

public class ActivityActivityDetail extends WebViewActivity {

    private Activity_ activity2;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The title bar is looked up here, after super.initData, because every later step in this
        // method uses it.
        titleBar = (TitleBar) findView(R.id.title_bar);

        activity2 = CommonUtils.getExtra(getIntent(), "data");
        // When the extra is missing, isDataMissing decides what to do and setup stops, so nothing
        // is loaded.
        if (CommonUtils.isDataMissing(activity, activity2)) {
            return;
        }

        titleBar.setLeftButDefaultListener(activity);
        titleBar.setTitle(activity2.getTitle());
        webView.loadUrl(activity2.getLink());
    }
}
