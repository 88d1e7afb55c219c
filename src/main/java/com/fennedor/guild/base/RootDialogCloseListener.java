/*
 * Click listener for the dialog's close button that forwards each click to the owning RootDialog's
 * onCloseClick.
 */
package com.fennedor.guild.base;

import android.view.View;

final class RootDialogCloseListener implements View.OnClickListener {
  private final RootDialog owner;

  private RootDialogCloseListener(RootDialog owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(RootDialog owner) {
    return new RootDialogCloseListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onCloseClick(view);
  }
}
