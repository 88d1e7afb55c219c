/*
 * Forwards clicks on the grid's leading video action cell to the owning adapter's onVideoClick,
 * passing the clicked view.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
  private final MediaGridAdapter owner;

  private VideoClickListener(MediaGridAdapter owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(MediaGridAdapter owner) {
    return new VideoClickListener(owner);
  }

  @Override public void onClick(View v) {
    owner.onVideoClick(v);
  }
}
