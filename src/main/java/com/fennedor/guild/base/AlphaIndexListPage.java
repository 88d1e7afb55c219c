/*
 * Base for refreshable list pages with a letter index. It uses a layout that holds an alpha hint
 * view and builds its list adapter through the subclass's alpha-index adapter. It supplies null as
 * the load-more request. After the parent's setup it points the swipe layout at the list and hands
 * the hint view to the adapter.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.AlphaIndexAble;

/**
 * 带字母索引的列表界面的基类
 *
 */
public abstract class AlphaIndexListPage<T extends AlphaIndexAble> extends
        RefreshListPage<T> {

    protected TextView alphaHint;
    protected AlphaIndexAdapter alphaAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview_refreshable_with_alpha_index;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return createAlphaIndexAdapter();
    }

    @Override
    protected ApiResult createMoreRequest() {
        return null;
    }

    protected abstract AlphaIndexAdapter<T> createAlphaIndexAdapter();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        alphaHint = (TextView) findView(R.id.txt_alpha);
        // Runs after super.initViews, because that call assigns swipeRefresh.
        swipeRefresh.setTargetView(listView);
    }

    @Override
    protected void initData() {
        super.initData();
        final AlphaIndexAdapter alphaIndexAdapter = alphaAdapter;
        alphaIndexAdapter.setAlphaView(alphaHint);
    }
}
