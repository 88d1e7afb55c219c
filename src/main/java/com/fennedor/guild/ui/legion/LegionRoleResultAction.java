/*
 * RxJava success callback that casts the emitted value to ApiResult and passes it to
 * ActivityLegionRole.handleRoleResult.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

final class LegionRoleResultAction implements rx.functions.Action1 {
  private final ActivityLegionRole role;

  private LegionRoleResultAction(ActivityLegionRole role) {
    this.role = role;
  }

  public static rx.functions.Action1 create(ActivityLegionRole role) {
    return new LegionRoleResultAction(role);
  }

  @Override public void call(Object arg) {
    role.handleRoleResult((ApiResult) arg);
  }
}
