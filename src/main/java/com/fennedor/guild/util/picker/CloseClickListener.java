/*
 * Forwards each click to the owning picker view's closePanel with the clicked view; instances are
 * built only through create.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  private final MediaPickerView owner;

  private CloseClickListener(MediaPickerView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(MediaPickerView owner) {
    return new CloseClickListener(owner);
  }

  @Override public void onClick(View v) {
    owner.closePanel(v);
  }
}
