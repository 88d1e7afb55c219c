/*
 * Click listener that forwards each click and its view to onOkClick of the TextConfirmView it was
 * created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class TextConfirmViewClickListener implements View.OnClickListener {
  private final TextConfirmView textConfirmView;

  private TextConfirmViewClickListener(TextConfirmView textConfirmView) {
    this.textConfirmView = textConfirmView;
  }

  public static View.OnClickListener create(TextConfirmView textConfirmView) {
    return new TextConfirmViewClickListener(textConfirmView);
  }

  @Override
  public void onClick(View view) {
    this.textConfirmView.onOkClick(view);
  }
}
