/*
 * RxJava success callback for removing a game. It casts the emitted value to ApiResult and passes
 * it, with the captured game, to ActivityManageLegion.deliverRemoveResult.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.Game;

final class LegionGameResultAction implements rx.functions.Action1 {
  private final ActivityManageLegion activity;
  private final Game game;

  private LegionGameResultAction(ActivityManageLegion activity, Game game) {
    this.activity = activity;
    this.game = game;
  }

  public static rx.functions.Action1 create(ActivityManageLegion activity, Game game) {
    return new LegionGameResultAction(activity, game);
  }

  @Override public void call(Object arg) {
    activity.deliverRemoveResult(game, (ApiResult) arg);
  }
}
