/*
 * Forwards each click to ActivityLogin.onRegisterClick on the activity captured by create; the
 * constructor is private, so create is the only way to build one.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

final class LoginTertiaryClickListener implements View.OnClickListener {
  private final ActivityLogin activity;

  private LoginTertiaryClickListener(ActivityLogin activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLogin activity) {
    return new LoginTertiaryClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onRegisterClick(v);
  }
}
