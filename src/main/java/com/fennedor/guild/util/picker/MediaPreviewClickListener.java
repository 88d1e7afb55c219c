/*
 * Captures a grid item and its index in the adapter's item list (the grid position minus one) at
 * bind time, and on click asks the adapter to open that item's preview.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class MediaPreviewClickListener implements View.OnClickListener {
  private final MediaGridAdapter adapter;
  private final int position;
  private final PickedImage media;

  private MediaPreviewClickListener(MediaGridAdapter adapter, int position, PickedImage media) {
    this.adapter = adapter;
    this.position = position;
    this.media = media;
  }

  public static View.OnClickListener create(MediaGridAdapter adapter, int position, PickedImage media) {
    return new MediaPreviewClickListener(adapter, position, media);
  }

  @Override public void onClick(View v) {
    adapter.openMediaPreview(position, media, v);
  }
}
