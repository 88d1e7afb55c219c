/*
 * List fragment with a title bar above the list. The bar is found in initViews, so the title
 * helpers work only after that.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class BaseListWithTitleFragment<T> extends BaseListFragment<T>
        implements AdapterView.OnItemClickListener {
    protected TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_with_title;
    }

    @Override
    protected abstract BaseListAdapter<T> createAdapter();

    protected void setTitleRes(int resId) {
        setTitle(getString(resId));
    }

    /**
     * The title view is made visible as well, so setting a title shows it even when the layout
     * hides it at first.
     */
    protected void setTitle(String title) {
        titleBar.titleView.setVisibility(View.VISIBLE);
        titleBar.titleView.setText(title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The bar is found before the superclass sets up the list, so titleBar is set when the
        // later hooks run.
        titleBar = (TitleBar) findView(R.id.title_bar);
        super.initViews(savedInstanceState);
    }
}
