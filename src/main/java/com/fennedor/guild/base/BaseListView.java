/*
 * Base for views built around an NListView. It inflates the common list layout, finds the list and
 * the empty-hint image, and then installs the adapter returned by createAdapter. Item clicks are
 * delivered to this class, whose default handler does nothing.
 */
package com.fennedor.guild.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.view.NListView;

public abstract class BaseListView<T> extends BaseView implements AdapterView.OnItemClickListener {

  protected NListView listView;

  protected ImageView emptyHint;

  protected BaseListAdapter<T> adapter;

  public BaseListView(BaseActivity activity) {
    super(activity);
  }

  @Override
  protected void initViews() {
    listView = findView(R.id.listview);
    listView.setOnItemClickListener(this);
    emptyHint = findView(R.id.img_empty_hint);
  }

  @Override
  protected void afterInit() {
    // Both hooks run before createAdapter, so any state they prepare is ready when the adapter is
    // built.
    prepareView();
    prepareData();

    listView.setAdapter(adapter = createAdapter());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_listview;
  }

  protected void prepareView() {
  }

  protected void prepareData() {
  }

  public void hideDivider() {
    listView.setDividerHeight(0);
  }

  protected abstract BaseListAdapter<T> createAdapter();

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  public NListView getListView() {
    return listView;
  }
}
