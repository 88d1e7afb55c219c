/*
 * Relays the end of playback to the player, whose showCompletion rewinds to zero, cancels the
 * progress timer and restores the start icon.
 */
package com.fennedor.guild.util.player.video;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
    private final ActivityVideoPlayer player;

    private CompletionListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    public static MediaPlayer.OnCompletionListener create(ActivityVideoPlayer player) {
        return new CompletionListener(player);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.onCompletion(mp);
    }
}
