/*
 * Click listener for a row's operate button. It keeps that row's game and passes it, with the
 * clicked view, to SettleGameAdapter.onOperateClick, which starts settling.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class SettleGameOperateClickListener implements View.OnClickListener {
  private final SettleGameAdapter adapter;
  private final Game game;

  private SettleGameOperateClickListener(SettleGameAdapter adapter, Game game) {
    this.adapter = adapter;
    this.game = game;
  }

  public static View.OnClickListener create(SettleGameAdapter adapter, Game game) {
    return new SettleGameOperateClickListener(adapter, game);
  }

  @Override public void onClick(View v) {
    adapter.onOperateClick(game, v);
  }
}
