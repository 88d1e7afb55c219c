/*
 * Click listener that calls submitForm on the ActivityCreateLegion it was built with, ignoring
 * which view was clicked.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class CreateLegionSubmitClickListener implements View.OnClickListener {
  private final ActivityCreateLegion activity;

  private CreateLegionSubmitClickListener(ActivityCreateLegion activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityCreateLegion activity) {
    return new CreateLegionSubmitClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.submitForm();
  }
}
