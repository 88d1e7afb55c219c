/*
 * Click listener for the dialog close button. It calls the builder's private onCloseClick through
 * the package-level bridge, which dismisses the dialog.
 */
package com.fennedor.guild.base;

import android.view.View;

final class CloseListener implements View.OnClickListener {
  private final DialogBuilder builder;

  private CloseListener(DialogBuilder builder) {
    this.builder = builder;
  }

  public static View.OnClickListener create(DialogBuilder builder) {
    return new CloseListener(builder);
  }

  @Override
  public void onClick(View view) {
    DialogBuilder.callCloseClick(builder, view);
  }
}
