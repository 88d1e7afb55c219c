/*
 * Holds only the activity given to create and adds no logic; the private constructor makes create
 * the single way to build one.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that calls ActivityLogin.onCancelClick with the clicked view.
 */
final class LoginClickListener implements View.OnClickListener {
  private final ActivityLogin activity;

  private LoginClickListener(ActivityLogin activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLogin activity) {
    return new LoginClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onCancelClick(v);
  }
}
