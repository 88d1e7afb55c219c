/*
 * Keeps the activity passed to create and forwards every click unchanged; instances come only from
 * create, returned as a plain View.OnClickListener.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that forwards the clicked view to ActivityLogin.onLoginClick.
 */
final class LoginSecondaryClickListener implements View.OnClickListener {
  private final ActivityLogin activity;

  private LoginSecondaryClickListener(ActivityLogin activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLogin activity) {
    return new LoginSecondaryClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onLoginClick(v);
  }
}
