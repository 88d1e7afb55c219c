/*
 * Keeps the activity reference given to create and adds no logic of its own; because the
 * constructor is private, create is the only way to build one.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that forwards the clicked view to ActivityLoginGenuine.onLoginClick.
 */
final class GenuineLoginTertiaryClickListener implements View.OnClickListener {
  private final ActivityLoginGenuine activity;

  private GenuineLoginTertiaryClickListener(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLoginGenuine activity) {
    return new GenuineLoginTertiaryClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onLoginClick(v);
  }
}
