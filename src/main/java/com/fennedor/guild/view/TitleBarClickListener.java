/*
 * Click listener that passes the Activity it was created with, plus the clicked view, to the
 * static TitleBar.onBackClick.
 */
package com.fennedor.guild.view;

import android.app.Activity;
import android.view.View;

final class TitleBarClickListener implements View.OnClickListener {
  private final Activity activity;

  private TitleBarClickListener(Activity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(Activity activity) {
    return new TitleBarClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    TitleBar.onBackClick(this.activity, view);
  }
}
