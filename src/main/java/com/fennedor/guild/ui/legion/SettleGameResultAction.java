/*
 * RxJava success callback for settling that casts the emitted value to ApiResult and passes it to
 * SettleGameAdapter.forwardSettleResult.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

final class SettleGameResultAction implements rx.functions.Action1 {
  private final SettleGameAdapter adapter;

  private SettleGameResultAction(SettleGameAdapter adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(SettleGameAdapter adapter) {
    return new SettleGameResultAction(adapter);
  }

  @Override public void call(Object arg) {
    adapter.forwardSettleResult((ApiResult) arg);
  }
}
