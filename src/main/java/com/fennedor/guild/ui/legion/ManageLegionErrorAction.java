/*
 * RxJava error callback for a legion update. It casts the value to Throwable and passes it to
 * ActivityManageLegion.handleUpdateError.
 */
package com.fennedor.guild.ui.legion;

final class ManageLegionErrorAction implements rx.functions.Action1 {
  private final ActivityManageLegion activity;

  private ManageLegionErrorAction(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityManageLegion activity) {
    return new ManageLegionErrorAction(activity);
  }

  @Override public void call(Object arg) {
    activity.handleUpdateError((Throwable) arg);
  }
}
