/*
 * Switches the list activity to a layout with a title bar and finds that bar after the list view
 * is found.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

public abstract class BaseListWithTitleActivity<T> extends BaseListActivity<T>
        implements AdapterView.OnItemClickListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The superclass runs first and finds the list view in the same layout.
        super.initData(savedInstanceState);
        titleBar = (TitleBar) findView(R.id.title_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_with_title;
    }
}
