package com.fennedor.guild.ui.legion;

/**
 * Error callback for the manage-legion update request.
 */
final class ManageLegionErrorAction implements b.c.b_2 {
  private final ActivityManageLegion activity;

  private ManageLegionErrorAction(ActivityManageLegion activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityManageLegion activity) {
    return new ManageLegionErrorAction(activity);
  }

  @Override public void a(Object arg) {
    // The cast to Throwable means this only fits an error slot.
    activity.handleUpdateError((Throwable) arg);
  }
}
