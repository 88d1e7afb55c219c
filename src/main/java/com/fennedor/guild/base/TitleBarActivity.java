/*
 * List activity with a title bar. It looks up the title bar before the parent's setup and uses a
 * layout that contains one. It offers helpers to show a title, from text or from a string
 * resource, and a back button that finishes the activity.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class TitleBarActivity<T> extends BaseRefreshListActivity<T> {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must precede super.initData so subclasses reaching titleBar from there find it set.
        titleBar = (TitleBar) findView(R.id.title_bar);
        super.initData(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable_with_title;
    }

    protected void setTitle(String title) {
        titleBar.titleView.setVisibility(View.VISIBLE);
        titleBar.titleView.setText(title);
    }

    protected void setTitleRes(int titleRes) {
        setTitle(getString(titleRes));
    }

    /**
     * Shows the left button and makes a tap on it close this activity.
     */
    protected void showBackButton() {
        titleBar.leftButton.setVisibility(View.VISIBLE);
        titleBar.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }
}
