package com.fennedor.guild.ui.game;

import android.view.View;

import com.fennedor.guild.entity.Game;

/**
 * Launches the bound game; this needs no activity reference.
 */
final class GameOpenClickListener implements View.OnClickListener {
   private final Game game;

   private GameOpenClickListener(Game game) {
       this.game = game;
   }

    public static View.OnClickListener create(Game game) {
        return new GameOpenClickListener(game);
    }

    @Override
    public void onClick(View v) {
        ActivityGameDetail.installGame(game, v);
    }
}
