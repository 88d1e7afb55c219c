/*
 * RxJava map step, run in the background, that calls SettleGameAdapter.requestSettle for the
 * captured game and emits the returned ApiResult.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.entity.Game;

final class SettleGameRequestMapper implements rx.functions.Func1 {
  private final SettleGameAdapter adapter;
  private final Game game;

  private SettleGameRequestMapper(SettleGameAdapter adapter, Game game) {
    this.adapter = adapter;
    this.game = game;
  }

  public static rx.functions.Func1 create(SettleGameAdapter adapter, Game game) {
    return new SettleGameRequestMapper(adapter, game);
  }

  @Override public Object call(Object arg) {
    return adapter.requestSettle(game, arg);
  }
}
