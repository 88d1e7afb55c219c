/*
 * Holds only the Game, so a click calls the static ActivityGameDetail.pauseDownload with that game
 * and the tapped view; create() is the only way to build one.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

import com.fennedor.guild.entity.Game;

/**
 * Pauses the bound game's download; this needs no activity reference.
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
        ActivityGameDetail.pauseDownload(game, v);
    }
}
