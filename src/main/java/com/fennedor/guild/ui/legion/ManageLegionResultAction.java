package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback for the manage-legion update request.
 */
final class ManageLegionResultAction implements b.c.b_2 {
  private final ActivityManageLegion activity;

  private ManageLegionResultAction(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityManageLegion activity) {
    return new ManageLegionResultAction(activity);
  }

  @Override public void a(Object arg) {
    // The cast expects the stream to emit ApiResult values only.
    activity.onUpdateLegion((ApiResult) arg);
  }
}
