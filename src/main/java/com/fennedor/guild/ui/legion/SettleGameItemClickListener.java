/*
 * Click listener for a whole settle-list row. It keeps the row's game and passes it, with the
 * clicked view, to SettleGameAdapter.onItemClick, which starts settling.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class SettleGameItemClickListener implements View.OnClickListener {
  private final SettleGameAdapter adapter;
  private final Game game;

  private SettleGameItemClickListener(SettleGameAdapter adapter, Game game) {
    this.adapter = adapter;
    this.game = game;
  }

  public static View.OnClickListener create(SettleGameAdapter adapter, Game game) {
    return new SettleGameItemClickListener(adapter, game);
  }

  @Override public void onClick(View v) {
    adapter.onItemClick(game, v);
  }
}
