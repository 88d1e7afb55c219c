/*
 * Forwards clicks on the grid's leading camera action cell to the owning adapter's onCameraClick,
 * passing the clicked view.
 */
package com.fennedor.guild.util.picker;

import android.view.View;

final class CameraClickListener implements View.OnClickListener {
  private final MediaGridAdapter owner;

  private CameraClickListener(MediaGridAdapter owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(MediaGridAdapter owner) {
    return new CameraClickListener(owner);
  }

  @Override public void onClick(View v) {
    owner.onCameraClick(v);
  }
}
