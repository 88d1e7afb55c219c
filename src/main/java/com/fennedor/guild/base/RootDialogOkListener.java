/*
 * Click listener for the dialog's OK button that forwards each click to the owning RootDialog's
 * onOkClick.
 */
package com.fennedor.guild.base;

import android.view.View;

final class RootDialogOkListener implements View.OnClickListener {
  private final RootDialog owner;

  private RootDialogOkListener(RootDialog owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(RootDialog owner) {
    return new RootDialogOkListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onOkClick(view);
  }
}
