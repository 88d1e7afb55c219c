/*
 * RxJava map step that calls ActivityLegionRole.appointRole with the position captured at creation
 * and the upstream value, and returns its result downstream.
 */
package com.fennedor.guild.ui.legion;

final class LegionRoleResultMapper implements rx.functions.Func1 {
  private final ActivityLegionRole role;
  private final int position;

  private LegionRoleResultMapper(ActivityLegionRole role, int position) {
    this.role = role;
    this.position = position;
  }

  public static rx.functions.Func1 create(ActivityLegionRole role, int position) {
    return new LegionRoleResultMapper(role, position);
  }

  @Override public Object call(Object arg) {
    return role.appointRole(position, arg);
  }
}
