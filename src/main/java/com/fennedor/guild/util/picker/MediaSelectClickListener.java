/*
 * Binds one media item to its check box; each click asks the adapter to toggle that item in the
 * shared selector.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class MediaSelectClickListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final PickedImage media;

  private MediaSelectClickListener(MediaGridAdapter adapter, PickedImage media) {
    this.adapter = adapter;
    this.media = media;
  }

  public static View.OnClickListener create(MediaGridAdapter adapter, PickedImage media) {
    return new MediaSelectClickListener(adapter, media);
  }

  @Override public void onClick(View v) {
    adapter.toggleSelect(media, v);
  }
}
