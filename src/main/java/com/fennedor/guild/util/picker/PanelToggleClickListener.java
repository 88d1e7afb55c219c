/*
 * Forwards each click to the owning picker view's togglePanel, passing the clicked view; instances
 * are built only through create.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {
  private final MediaPickerView owner;

  private PanelToggleClickListener(MediaPickerView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(MediaPickerView owner) {
    return new PanelToggleClickListener(owner);
  }

  @Override public void onClick(View v) {
    owner.togglePanel(v);
  }
}
