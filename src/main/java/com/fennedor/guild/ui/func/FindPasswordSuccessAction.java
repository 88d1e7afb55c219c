/*
 * End of the reset-password chain; it holds only the activity given to create, and any emitted
 * value that is not an ApiResult throws ClassCastException at the cast.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

/**
 * Casts the emitted value to ApiResult and passes it to handleResetResult.
 */
final class FindPasswordSuccessAction implements rx.functions.Action1 {
  private final ActivityFindPassword activity;

  private FindPasswordSuccessAction(ActivityFindPassword activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityFindPassword activity) {
    return new FindPasswordSuccessAction(activity);
  }

  @Override public void call(Object apiResult) {
    activity.handleResetResult((ApiResult) apiResult);
  }
}
