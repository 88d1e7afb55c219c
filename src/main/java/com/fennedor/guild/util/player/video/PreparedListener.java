/*
 * Relays VideoView preparation to the player's onPrepared, which stores the MediaPlayer, fits the
 * video, refreshes progress and may auto-play.
 */
package com.fennedor.guild.util.player.video;

import android.media.MediaPlayer;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    private final ActivityVideoPlayer player;

    private PreparedListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static MediaPlayer.OnPreparedListener create(ActivityVideoPlayer player) {
        return new PreparedListener(player);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.onPrepared(mp);
    }
}
