package com.fennedor.guild.ui.func;

import com.fennedor.guild.api.ApiResult;

/**
 * Casts the emitted value to ApiResult and passes it to onLoginSuccess.
 */
final class GenuineLoginSuccessAction implements b.c.b_2 {
  private final ActivityLoginGenuine activity;

  private GenuineLoginSuccessAction(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityLoginGenuine activity) {
    return new GenuineLoginSuccessAction(activity);
  }

  @Override public void a(Object apiResult) {
    activity.onLoginSuccess((ApiResult) apiResult);
  }
}
