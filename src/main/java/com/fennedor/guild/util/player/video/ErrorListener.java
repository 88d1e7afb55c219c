/*
 * Relays playback errors to the player and returns its answer, true, so MediaPlayer treats each
 * error as handled.
 */
package com.fennedor.guild.util.player.video;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    private final ActivityVideoPlayer player;

    private ErrorListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static MediaPlayer.OnErrorListener create(ActivityVideoPlayer player) {
        return new ErrorListener(player);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return player.onError(mp, what, extra);

    }
}
