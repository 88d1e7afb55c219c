/*
 * Click handler bound to one parsed Game. A tap calls the adapter's openGameDetail, which starts
 * the game detail screen with that Game object rather than an id. Instances are built through
 * create because the constructor is private.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class GameDetailClickListener implements View.OnClickListener {

    private final Game game;
    private final SystemInformAdapter adapter;

    private GameDetailClickListener(SystemInformAdapter adapter, Game game) {
        this.adapter = adapter;
        this.game = game;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, Game game) {
        return new GameDetailClickListener(adapter, game);
    }

    @Override public void onClick(View view) {
        adapter.openGameDetail(game, view);
    }
}
