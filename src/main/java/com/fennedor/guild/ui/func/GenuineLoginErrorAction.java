/*
 * Error callback of the login chain: each emitted error is cast to Throwable and passed to
 * onLoginError on the activity captured at creation.
 */
package com.fennedor.guild.ui.func;

final class GenuineLoginErrorAction implements rx.functions.Action1 {
  private final ActivityLoginGenuine activity;

  private GenuineLoginErrorAction(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityLoginGenuine activity) {
    return new GenuineLoginErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onLoginError((Throwable) throwable);
  }
}
