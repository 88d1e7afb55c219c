package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Holds the notice list activity and forwards its click to onAddClick along with the clicked
 * view.
 */
final class NoticeListClickListener implements View.OnClickListener {
  private final ActivityLegionNoticeList activity;

  private NoticeListClickListener(ActivityLegionNoticeList activity) {
    this.activity = activity;
  }
  public static View.OnClickListener create(ActivityLegionNoticeList activity) {
    return new NoticeListClickListener(activity);
  }

  @Override public void onClick(View p1) {
    activity.onAddClick(p1);
  }
}
