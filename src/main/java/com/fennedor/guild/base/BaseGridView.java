/*
 * List view base whose adapter must be a BaseGridAdapter. After each global layout pass, it hands
 * the list's current pixel width to the adapter's setPage.
 */
package com.fennedor.guild.base;

public abstract class BaseGridView<T> extends BaseListView<T> {
  public BaseGridView(BaseActivity activity) {
    super(activity);
  }

  void updateColumns() {
    ((BaseGridAdapter) adapter).setPage(listView.getWidth());
  }

  @Override
  protected void afterInit() {
    super.afterInit();
    // This check runs after super.afterInit has created and stored the adapter.
    if (!(adapter instanceof BaseGridAdapter)) {
      throw new IllegalArgumentException("adapter should instance of BaseGridAdapter");
    }
    listView.getViewTreeObserver().addOnGlobalLayoutListener(GridLayoutListener.create(this));
  }
}
