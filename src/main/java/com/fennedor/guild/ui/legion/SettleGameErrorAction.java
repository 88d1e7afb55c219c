/*
 * RxJava error callback for settling that casts the value to Throwable and passes it to
 * SettleGameAdapter.onSettleError.
 */
package com.fennedor.guild.ui.legion;

final class SettleGameErrorAction implements rx.functions.Action1 {
  private final SettleGameAdapter adapter;

  private SettleGameErrorAction(SettleGameAdapter adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(SettleGameAdapter adapter) {
    return new SettleGameErrorAction(adapter);
  }

  @Override public void call(Object arg) {
    adapter.onSettleError((Throwable) arg);
  }
}
