package com.fennedor.guild.ui.legion;

import com.fennedor.guild.entity.Game;

/**
 * Mapping step that removes the captured game via a static helper on ActivityManageLegion.
 */
final class LegionGameMapper implements b.c.e {
  private final Game game;

  private LegionGameMapper(Game game) {
    this.game = game;
  }

  public static b.c.e create(Game game) {
    return new LegionGameMapper(game);
  }

  /**
   * Hands the upstream value to the helper along with the captured game.
   */
  @Override public Object a(Object arg) {
    return ActivityManageLegion.removeGame(game, arg);
  }
}
