package com.fennedor.guild.ui.legion;

/**
 * Error callback that hands a role-query failure back to the activity.
 */
final class LegionRoleErrorAction implements b.c.b_2 {
  private final ActivityLegionRole role;

  private LegionRoleErrorAction(ActivityLegionRole role) {
    this.role = role;
  }

  public static b.c.b_2 create(ActivityLegionRole role) {
    return new LegionRoleErrorAction(role);
  }

  @Override public void a(Object arg) {
    // The argument is cast to Throwable, so this must only be registered as an error handler.
    role.onRoleError((Throwable) arg);
  }
}
