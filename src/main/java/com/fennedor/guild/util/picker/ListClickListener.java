package com.fennedor.guild.util.picker;

import android.view.View;

/**
 * Forwards clicks on the list control to the owning picker view's onListClick handler.
 */
final class ListClickListener implements View.OnClickListener {
  private final MediaPickerView owner;

  private ListClickListener(MediaPickerView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(MediaPickerView owner) {
    return new ListClickListener(owner);
  }

  @Override public void onClick(View v) {
    owner.onListClick(v);
  }
}
