package com.fennedor.guild.base;

import android.os.Bundle;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.TitleBar;

/**
 * List activity whose layout also holds a title bar, found after the list view is set up.
 */
public abstract class BaseListWithTitleActivity<T> extends BaseListActivity<T>
        implements AdapterView.OnItemClickListener {
    protected TitleBar titleBar2;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar2 = (TitleBar) findView(R.id.title_bar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_with_title;
    }
}
