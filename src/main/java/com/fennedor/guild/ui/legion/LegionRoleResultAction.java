package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback that hands the API result to ActivityLegionRole.handleRoleResult.
 */
final class LegionRoleResultAction implements b.c.b_2 {
  private final ActivityLegionRole role;

  private LegionRoleResultAction(ActivityLegionRole role) {
    this.role = role;
  }

  public static b.c.b_2 create(ActivityLegionRole role) {
    return new LegionRoleResultAction(role);
  }

  @Override public void a(Object arg) {
    // The cast expects the stream to emit ApiResult values only.
    role.handleRoleResult((ApiResult) arg);
  }
}
