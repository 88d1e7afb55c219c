/*
 * When the video is prepared, stores the player on the preview activity so that adjustVideoSize
 * can read the video's dimensions, then calls it.
 */
package com.fennedor.guild.util.picker;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  final VideoPreviewActivity activity;

  VideoPreparedListener(VideoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void onPrepared(MediaPlayer mediaPlayer) {
    activity.mediaPlayer = mediaPlayer;
    activity.adjustVideoSize();
  }
}
