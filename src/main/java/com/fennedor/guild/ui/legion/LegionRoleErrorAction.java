/*
 * RxJava error callback that casts the value to Throwable and passes it to
 * ActivityLegionRole.onRoleError.
 */
package com.fennedor.guild.ui.legion;

final class LegionRoleErrorAction implements rx.functions.Action1 {
  private final ActivityLegionRole role;

  private LegionRoleErrorAction(ActivityLegionRole role) {
    this.role = role;
  }

  public static rx.functions.Action1 create(ActivityLegionRole role) {
    return new LegionRoleErrorAction(role);
  }

  @Override public void call(Object arg) {
    role.onRoleError((Throwable) arg);
  }
}
