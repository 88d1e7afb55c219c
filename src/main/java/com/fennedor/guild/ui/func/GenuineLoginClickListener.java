/*
 * Keeps the activity passed to create and forwards each click to it; the constructor is private,
 * so instances come only from create, typed as View.OnClickListener.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that calls ActivityLoginGenuine.onRegisterClick with the clicked view.
 */
final class GenuineLoginClickListener implements View.OnClickListener {
  private final ActivityLoginGenuine activity;

  private GenuineLoginClickListener(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLoginGenuine activity) {
    return new GenuineLoginClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onRegisterClick(v);
  }
}
