package com.fennedor.guild.ui.func;

/**
 * Casts the emitted error to Throwable and passes it to onResetError.
 */
final class FindPasswordErrorAction implements rx.functions.Action1 {
  private final ActivityFindPassword activity;

  private FindPasswordErrorAction(ActivityFindPassword activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ActivityFindPassword activity) {
    return new FindPasswordErrorAction(activity);
  }

  @Override public void call(Object throwable) {
    activity.onResetError((Throwable) throwable);
  }
}
