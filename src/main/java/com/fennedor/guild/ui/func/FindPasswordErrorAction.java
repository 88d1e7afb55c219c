package com.fennedor.guild.ui.func;

/**
 * Casts the emitted error to Throwable and passes it to onFindPasswordFailure.
 */
final class FindPasswordErrorAction implements b.c.b_2 {
  private final ActivityFindPassword activity;

  private FindPasswordErrorAction(ActivityFindPassword activity) {
    this.activity = activity;
  }

  public static b.c.b_2 create(ActivityFindPassword activity) {
    return new FindPasswordErrorAction(activity);
  }

  @Override public void a(Object throwable) {
    activity.onFindPasswordFailure((Throwable) throwable);
  }
}
