/*
 * Relays MediaPlayer buffering percentages to the player, which shows them as the seek bar's
 * secondary progress. It is registered in onPrepared, once the MediaPlayer exists.
 */
package com.fennedor.guild.util.player.video;

import android.media.MediaPlayer;

final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    private final ActivityVideoPlayer player;

    private BufferingUpdateListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static MediaPlayer.OnBufferingUpdateListener create(ActivityVideoPlayer player) {
        return new BufferingUpdateListener(player);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        player.onBufferingUpdate(mp, percent);

    }
}
