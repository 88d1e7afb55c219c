/*
 * Single stateless MediaPlayer error listener shared by every player; it delegates to the static
 * ChatAdapter.onPlaybackError.
 */
package com.fennedor.guild.ui.chat;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

  private static final PlaybackErrorListener INSTANCE = new PlaybackErrorListener();

  private PlaybackErrorListener() {
  }

  public static MediaPlayer.OnErrorListener getInstance() {
    return INSTANCE;
  }

  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    return ChatAdapter.onPlaybackError(mp, what, extra);
  }
}
