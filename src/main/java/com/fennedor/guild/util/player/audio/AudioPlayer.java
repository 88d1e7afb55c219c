package com.fennedor.guild.util.player.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one voice message at a time with MediaPlayer. Setting the source that is playing stops it;
 * any other source replaces the one playing.
 */
public class AudioPlayer {
    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private Uri source;
    private MediaPlayer.OnErrorListener errorListener;

    private AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        player.setOnPreparedListener(MediaPlayer::start);
    }

    public static AudioPlayer create(Context context) {
        return new AudioPlayer(context);
    }

    public void setSource(Uri uri) {
        boolean playingThis = uri.equals(source) && player.isPlaying();
        player.reset();
        source = null;
        if (playingThis) {
            return;
        }
        source = uri;
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (Exception e) {
            player.reset();
            source = null;
            errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        player.setOnErrorListener(listener);
    }

    /**
     * Stops any playback and frees the native player; the player is not used afterwards.
     */
    public void release() {
        player.release();
    }
}
