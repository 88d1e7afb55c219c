/*
 * RxJava map step that turns the upstream value into ActivityManageLegion.removeGameRequest for
 * the captured game.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.entity.Game;

final class LegionGameMapper implements rx.functions.Func1 {
  private final Game game;

  private LegionGameMapper(Game game) {
    this.game = game;
  }

  public static rx.functions.Func1 create(Game game) {
    return new LegionGameMapper(game);
  }

  @Override public Object call(Object arg) {
    return ActivityManageLegion.removeGameRequest(game, arg);
  }
}
