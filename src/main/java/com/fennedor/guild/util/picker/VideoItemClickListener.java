/*
 * Binds a video and its list position to one click, so the grid adapter needs no lookup when the
 * cell is tapped.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

/**
 * Holds the video bound to this cell and its index within the items list, for opening it on tap.
 */
final class VideoItemClickListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final PickedImage video;
  private final int position;

  private VideoItemClickListener(MediaGridAdapter adapter, PickedImage video, int position) {
    this.adapter = adapter;
    this.video = video;
    this.position = position;
  }

  public static View.OnClickListener create(MediaGridAdapter adapter, PickedImage video, int position) {
    return new VideoItemClickListener(adapter, video, position);
  }

  @Override public void onClick(View v) {
    // Hands over the tapped view along with the values captured when the listener was created.
    adapter.openVideo(video, position, v);
  }
}
