/*
 * Holds one activity reference, set through the private constructor, so create is the only way to
 * build one; it returns the listener typed as a plain View.OnClickListener.
 */
package com.fennedor.guild.ui.func;

import android.view.View;

/**
 * Click handler that calls ActivityFindPassword.onOkClick with the clicked view.
 */
final class FindPasswordClickListener implements View.OnClickListener {
  private final ActivityFindPassword activity;

  private FindPasswordClickListener(ActivityFindPassword activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityFindPassword activity) {
    return new FindPasswordClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.onOkClick(view);
  }
}
