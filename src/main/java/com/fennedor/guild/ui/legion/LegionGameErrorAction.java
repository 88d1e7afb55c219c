/*
 * RxJava error callback for removing a game. It casts the incoming value to Throwable and passes
 * it, together with the captured game, to ActivityManageLegion.deliverRemoveError.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.entity.Game;

final class LegionGameErrorAction implements rx.functions.Action1 {
  private final ActivityManageLegion activity;
  private final Game game;

  private LegionGameErrorAction(ActivityManageLegion activity, Game game) {
    this.activity = activity;
    this.game = game;
  }

  public static rx.functions.Action1 create(ActivityManageLegion activity, Game game) {
    return new LegionGameErrorAction(activity, game);
  }

  @Override public void call(Object arg) {
    activity.deliverRemoveError(game, (Throwable) arg);
  }
}
