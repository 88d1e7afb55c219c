/*
 * Click listener bound to one BottomMenuViewList menu item. Each click calls the list's
 * onMenuItemClick with that item and the clicked view, so one instance serves exactly one item.
 */
package com.fennedor.guild.base;

import android.view.View;

final class BottomMenuItemClickListener implements View.OnClickListener {
  private final BottomMenuViewList list;
  private final BottomMenuViewList.MenuItem item;

  private BottomMenuItemClickListener(BottomMenuViewList list, BottomMenuViewList.MenuItem item) {
    this.list = list;
    this.item = item;
  }

  public static View.OnClickListener create(BottomMenuViewList list, BottomMenuViewList.MenuItem item) {
    return new BottomMenuItemClickListener(list, item);
  }

  @Override public void onClick(View view) {
    list.onMenuItemClick(item, view);
  }
}
