/*
 * Global layout listener that calls its BaseGridView's updateColumns after every layout pass, so
 * the column data follows the list's width.
 */
package com.fennedor.guild.base;

import android.view.ViewTreeObserver;

final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final BaseGridView owner;

  private GridLayoutListener(BaseGridView owner) {
    this.owner = owner;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener create(BaseGridView owner) {
    return new GridLayoutListener(owner);
  }

  @Override public void onGlobalLayout() {
    owner.updateColumns();
  }
}
