/*
 * Click listener for TextDialog's close button. Each click goes to the owning dialog's
 * onCloseClick, which dismisses it.
 */
package com.fennedor.guild.base;

import android.view.View;

final class TextDialogCloseListener implements View.OnClickListener {
  private final TextDialog owner;

  private TextDialogCloseListener(TextDialog owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(TextDialog owner) {
    return new TextDialogCloseListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onCloseClick(view);
  }
}
