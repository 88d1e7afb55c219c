/*
 * Click listener that forwards the clicked view to ActivityLegionSearchGame.onTriggerClick on the
 * activity it was built with.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionSearchGameClickListener implements View.OnClickListener {
  private final ActivityLegionSearchGame activity;

  private LegionSearchGameClickListener(ActivityLegionSearchGame activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ActivityLegionSearchGame activity) {
    return new LegionSearchGameClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.onTriggerClick(v);
  }
}
