/*
 * 403: Created in afterInit, so it is null until then and getItemAt must not be called earlier.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NListView;

/**
 * Activity showing a list from R.id.listview with the adapter supplied by createAdapter.
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
        AdapterView.OnItemClickListener {
    protected BaseListAdapter<T> adapter;
    protected NListView listView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        listView = (NListView) findView(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    /**
     * Returns null for a position outside the item range, because BaseListAdapter.getItem does.
     */
    public T getItemAt(long position) {
        return adapter.getItem((int) position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    protected void afterInit() {
        // Nothing is built if the activity is already finishing, so the adapter and its disposable
        // are never created.
        if (isFinishing()) {
            return;
        }
        // Runs before setAdapter, which leaves subclasses room to add list headers and set up the
        // list view first.
        initHeader();
        prepareListView();

        // The adapter is attached and given the list view, then disposed when the activity
        // finishes.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        adapter.setListView(listView);

        addDisposable(adapter);
    }

    protected abstract BaseListAdapter<T> createAdapter();

    protected void initHeader() {
    }

    protected void prepareListView() {
    }

    public void hideDivider() {
        listView.setDividerHeight(0);
    }
}
