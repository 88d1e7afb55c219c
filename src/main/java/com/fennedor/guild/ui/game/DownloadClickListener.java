/*
 * Click handler that passes a tap on a game's button to GameDownloadAdapter.startDownload for the
 * game captured at bind time; setDownloadClick creates one for the fresh, retry and resume states.
 */
package com.fennedor.guild.ui.game;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class DownloadClickListener implements View.OnClickListener {

    private final GameDownloadAdapter adapter;
    private final Game                game;

    private DownloadClickListener(GameDownloadAdapter adapter, Game game) {
        this.adapter = adapter;
        this.game = game;
    }

    public static View.OnClickListener create(GameDownloadAdapter adapter, Game game) {
        return new DownloadClickListener(adapter, game);
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(game, v);
    }
}
