/*
 * Success callback of the login chain: the emitted value is cast to ApiResult and handed to
 * onLoginSuccess on the activity that create captured.
 */
package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

final class GenuineLoginSuccessAction implements rx.functions.Action1 {
  private final ActivityLoginGenuine activity;

  private GenuineLoginSuccessAction(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityLoginGenuine activity) {
    return new GenuineLoginSuccessAction(activity);
  }

  @Override public void call(Object apiResult) {
    activity.onLoginSuccess((ApiResult) apiResult);
  }
}
