/*
 * Fragment that shows a list view with an optional empty-state image. initViews finds the views.
 * initData runs the header and listener hooks, creates the adapter from the subclass, attaches it,
 * and passes it to addDisposable so its events are released in onDestroyView.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NListView;

public abstract class BaseListFragment<T> extends BaseFragment implements
        AdapterView.OnItemClickListener {
    /**
     * Null until initData runs, so getItemAt must not be called before the view is created.
     */
    protected BaseListAdapter<T> adapter;
    protected NListView listView;
    protected ImageView emptyHintView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }

    protected void initHeader() {
    }

    protected void initListeners() {
    }

    protected abstract BaseListAdapter<T> createAdapter();

    public T getItemAt(long position) {
        return adapter.getItem((int) position);
    }

    /**
     * Both empty-hint helpers need the layout to contain img_empty_hint, and they are valid only
     * after initViews.
     */
    protected void setEmptyImage(int resId) {
        emptyHintView.setImageResource(resId);
    }

    protected void setEmptyVisible(boolean visible) {
        emptyHintView.setVisibility(visible ? View.VISIBLE : View
                .GONE);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (NListView) findView(R.id.listview);
        emptyHintView = (ImageView) findView(R.id.img_empty_hint);

        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Both hooks run before setAdapter, so headers and listeners set up there are in place
        // before the list is first filled.
        initHeader();
        initListeners();
        adapter = createAdapter();
        listView.setAdapter(adapter);
        addDisposable(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    public void setDividerHidden() {
        listView.setDividerHeight(0);
    }

    public ListView getListView() {
        return listView;
    }
}
