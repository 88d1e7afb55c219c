/*
 * Click listener for the dialog OK button, routed through the builder's static bridge to its
 * private onOkClick.
 */
package com.fennedor.guild.base;

import android.view.View;

final class OkListener implements View.OnClickListener {
  private final DialogBuilder builder;

  private OkListener(DialogBuilder builder) {
    this.builder = builder;
  }

  public static View.OnClickListener create(DialogBuilder builder) {
    return new OkListener(builder);
  }

  @Override
  public void onClick(View view) {
    DialogBuilder.callOkClick(builder, view);
  }
}
