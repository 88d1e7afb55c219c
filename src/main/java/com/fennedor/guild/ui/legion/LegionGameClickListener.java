/*
 * Click listener for one game row in ActivityManageLegion's game adapter. It captures the row
 * position and game when created, and passes both, together with the clicked view, to
 * onItemAction.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class LegionGameClickListener implements View.OnClickListener {
  private final ActivityManageLegion.LegionGameAdapter adapter;
  /**
   * Fixed when the listener is created, so the listener must be rebuilt whenever the row is
   * rebound at another position.
   */
  private final int position;
  private final Game game;

  private LegionGameClickListener(ActivityManageLegion.LegionGameAdapter adapter, int position, Game game) {
    this.adapter = adapter;
    this.position = position;
    this.game = game;
  }

  public static View.OnClickListener create(ActivityManageLegion.LegionGameAdapter adapter, int position, Game game) {
    return new LegionGameClickListener(adapter, position, game);
  }

  @Override public void onClick(View v) {
    adapter.onItemAction(position, game, v);
  }
}
