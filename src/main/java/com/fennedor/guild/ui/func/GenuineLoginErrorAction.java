package com.fennedor.guild.ui.func;

/**
 * Casts the emitted error to Throwable and passes it to onLoginError.
 */
final class GenuineLoginErrorAction implements b.c.b_2 {
  private final ActivityLoginGenuine activity;

  private GenuineLoginErrorAction(ActivityLoginGenuine activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityLoginGenuine activity) {
    return new GenuineLoginErrorAction(activity);
  }

  @Override public void a(Object throwable) {
    activity.onLoginError((Throwable) throwable);
  }
}
