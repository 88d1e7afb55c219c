/*
 * Click handler bound when the game's package is already installed; a tap calls
 * GameDownloadAdapter.launchGame, which starts the app by the game's package name.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class LaunchClickListener implements View.OnClickListener {

    private final GameDownloadAdapter adapter;
    private final Game                game;

    private LaunchClickListener(GameDownloadAdapter adapter, Game game) {
        this.adapter = adapter;
        this.game = game;
    }

    public static View.OnClickListener create(GameDownloadAdapter adapter, Game game) {
        return new LaunchClickListener(adapter, game);
    }

    @Override
    public void onClick(View v) {
        adapter.launchGame(game, v);
    }
}
