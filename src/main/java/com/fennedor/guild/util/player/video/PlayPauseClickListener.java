/*
 * Passes the play/pause button's click to the player, whose togglePlayback picks load, play, pause
 * or reload from the current state.
 */
package com.fennedor.guild.util.player.video;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    private final ActivityVideoPlayer player;

    private PlayPauseClickListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static View.OnClickListener create(ActivityVideoPlayer player) {
        return new PlayPauseClickListener(player);
    }

    @Override
    public void onClick(View v) {
        player.onPlayPauseClicked(v);
    }
}
