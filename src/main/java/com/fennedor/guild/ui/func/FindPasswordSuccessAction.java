package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

/**
 * Casts the emitted value to ApiResult and passes it to onFindPasswordSuccess.
 */
final class FindPasswordSuccessAction implements b.c.b_2 {
  private final ActivityFindPassword activity;

  private FindPasswordSuccessAction(ActivityFindPassword activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityFindPassword activity) {
    return new FindPasswordSuccessAction(activity);
  }

  @Override public void a(Object apiResult) {
    activity.onFindPasswordSuccess((ApiResult) apiResult);
  }
}
