/*
 * Refreshable list page with a title bar. It uses a layout that holds one and assigns titleBar
 * before the parent's initViews, so the bar is set before any setup that follows.
 */
package com.fennedor.guild.base;

import android.os.Bundle;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class TitleListPage<T> extends RefreshListPage<T> {

    protected TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable_with_title;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (TitleBar) findView(R.id.title_bar);
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initData() {
        if (activity.isFinishing()) {
            return;
        }
        super.initData();
    }
}
