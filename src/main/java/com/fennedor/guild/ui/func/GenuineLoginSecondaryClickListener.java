/*
 * One of several click forwarders for ActivityLoginGenuine, each bound to one handler. It keeps
 * only the activity reference and adds no logic, so the behaviour lives in the activity.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that forwards the clicked view to ActivityLoginGenuine.onForgetPasswordClick.
 */
final class GenuineLoginSecondaryClickListener implements View.OnClickListener {
  private final ActivityLoginGenuine activity;

  private GenuineLoginSecondaryClickListener(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLoginGenuine activity) {
    return new GenuineLoginSecondaryClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onForgetPasswordClick(v);
  }
}
