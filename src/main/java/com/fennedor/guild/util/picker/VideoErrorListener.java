/*
 * Error callback for the preview's video view; it returns false for every error, so no playback
 * error is reported as handled.
 */
package com.fennedor.guild.util.picker;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
  final VideoPreviewActivity activity;

  VideoErrorListener(VideoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    return false;
  }
}
