package com.fennedor.guild.ui.game;

import android.view.View;

import com.fennedor.guild.entity.Game;

/**
 * Keeps the game that was bound, so a tap starts that game's download.
 */
final class GameItemClickListener implements View.OnClickListener {
    private final ActivityGameDetail detail;
    private final Game game;

    private GameItemClickListener(ActivityGameDetail detail, Game game) {
        this.detail = detail;
        this.game = game;
    }

    public static View.OnClickListener create(ActivityGameDetail detail, Game game) {
        return new GameItemClickListener(detail, game);
    }

    @Override
    public void onClick(View v) {
        detail.startDownload(game, v);
    }
}
