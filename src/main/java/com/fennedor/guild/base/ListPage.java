/*
 * List page built on BaseView rather than on a fragment or activity. initViews finds the list view
 * and the empty-hint image. afterInit runs the state and listener hooks, creates the adapter,
 * attaches it, and registers it with addListener. Subclasses supply the adapter and can override
 * the hooks and the layout.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NListView;

public abstract class ListPage<T> extends BaseView implements
        AdapterView.OnItemClickListener {
    protected NListView listView;
    protected ImageView emptyHintView;
    /**
     * Set in afterInit, so getItemAt returns nothing usable before then.
     */
    protected BaseListAdapter<T> adapter;

    public ListPage(BaseActivity activity, Bundle arguments) {
        super(activity, arguments);
    }

    public T getItemAt(long position) {
        return adapter.getItem((int) position);
    }

    @Override
    protected void initViews() {
        listView = (NListView) findView(R.id.listview);
        emptyHintView = (ImageView) findView(R.id.img_empty_hint);

        listView.setOnItemClickListener(this);
    }

    protected void setEmptyImage(int resId) {
        emptyHintView.setImageResource(resId);
    }

    protected void setEmptyVisible(boolean visible) {
        emptyHintView.setVisibility(visible ? View.VISIBLE : View
                .GONE);
    }

    @Override
    protected void afterInit() {
        // Both hooks run before the adapter is created, so state they set up is ready when
        // createAdapter runs.
        initState();
        initListeners();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        // The adapter is a VoidCallback, so it is registered with the page like any other
        // listener.
        addListener(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    protected void initState() {
    }

    protected void initListeners() {
    }

    public void hideDivider() {
        listView.setDividerHeight(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    protected abstract BaseListAdapter<T> createAdapter();
}
