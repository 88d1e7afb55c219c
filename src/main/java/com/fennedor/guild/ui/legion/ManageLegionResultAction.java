/*
 * RxJava success callback for a legion update. It casts the emitted value to ApiResult and passes
 * it to ActivityManageLegion.onUpdateLegion.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

final class ManageLegionResultAction implements rx.functions.Action1 {
  private final ActivityManageLegion activity;

  private ManageLegionResultAction(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityManageLegion activity) {
    return new ManageLegionResultAction(activity);
  }

  @Override public void call(Object arg) {
    activity.onUpdateLegion((ApiResult) arg);
  }
}
