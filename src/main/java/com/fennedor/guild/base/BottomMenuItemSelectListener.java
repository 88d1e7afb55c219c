/*
 * Click listener bound to one BottomMenuViewList menu item. A click is reported to the list as a
 * selection through onMenuItemSelect, passing the stored item and the clicked view.
 */
package com.fennedor.guild.base;

import android.view.View;

final class BottomMenuItemSelectListener implements View.OnClickListener {
  private final BottomMenuViewList list;
  private final BottomMenuViewList.MenuItem item;

  private BottomMenuItemSelectListener(BottomMenuViewList list, BottomMenuViewList.MenuItem item) {
    this.list = list;
    this.item = item;
  }

  public static View.OnClickListener create(BottomMenuViewList list, BottomMenuViewList.MenuItem item) {
    return new BottomMenuItemSelectListener(list, item);
  }

  @Override public void onClick(View view) {
    list.onMenuItemSelect(item, view);
  }
}
