package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Edit-button listener for the manage-legion screen.
 */
final class ManageLegionClickListener implements View.OnClickListener {
  private final ActivityManageLegion activity;

  private ManageLegionClickListener(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityManageLegion activity) {
    return new ManageLegionClickListener(activity);
  }

  @Override public void onClick(View v) {
    // The clicked view is passed on unchanged to the activity's edit-mode toggle.
    activity.onSecondClick(v);
  }
}
