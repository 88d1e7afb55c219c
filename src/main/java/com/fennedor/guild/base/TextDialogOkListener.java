/*
 * Click listener for TextDialog's OK button. Each click goes to onOkClick, which dismisses the
 * dialog and then notifies any OK listener.
 */
package com.fennedor.guild.base;

import android.view.View;

final class TextDialogOkListener implements View.OnClickListener {
  private final TextDialog owner;

  private TextDialogOkListener(TextDialog owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(TextDialog owner) {
    return new TextDialogOkListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onOkClick(view);
  }
}
