/*
 * Click listener for the submit button that forwards the clicked view to
 * ActivityManageLegion.onSubmitClick.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class ManageLegionSubmitClickListener implements View.OnClickListener {
  private final ActivityManageLegion activity;

  private ManageLegionSubmitClickListener(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityManageLegion activity) {
    return new ManageLegionSubmitClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onSubmitClick(v);
  }
}
