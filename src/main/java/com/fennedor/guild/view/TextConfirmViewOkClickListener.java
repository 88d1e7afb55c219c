/*
 * Click listener that forwards each click and its view to onCancelClick of the TextConfirmView it
 * was created for.
 */
package com.fennedor.guild.view;

import android.view.View;

final class TextConfirmViewOkClickListener implements View.OnClickListener {
  private final TextConfirmView textConfirmView;

  private TextConfirmViewOkClickListener(TextConfirmView textConfirmView) {
    this.textConfirmView = textConfirmView;
  }

  public static View.OnClickListener create(TextConfirmView textConfirmView) {
    return new TextConfirmViewOkClickListener(textConfirmView);
  }

  @Override
  public void onClick(View view) {
    this.textConfirmView.onCancelClick(view);
  }
}
