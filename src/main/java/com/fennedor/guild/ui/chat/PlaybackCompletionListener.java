/*
 * Ties MediaPlayer completion to the message whose playback was requested. playVoice registers a
 * fresh instance on each tap, and completion calls ChatAdapter.onPlaybackCompleted to clear that
 * message's playing flag.
 */
package com.fennedor.guild.ui.chat;

import android.media.MediaPlayer;

import com.fennedor.guild.entity.MsgContent;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

  private final ChatAdapter adapter;
  private final MsgContent content;

  private PlaybackCompletionListener(ChatAdapter adapter, MsgContent content) {
    this.adapter = adapter;
    this.content = content;
  }

  public static MediaPlayer.OnCompletionListener create(ChatAdapter adapter, MsgContent content) {
    return new PlaybackCompletionListener(adapter, content);
  }

  @Override public void onCompletion(MediaPlayer mediaPlayer) {
    adapter.onPlaybackCompleted(content, mediaPlayer);
  }
}
