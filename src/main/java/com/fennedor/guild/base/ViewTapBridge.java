/*
 * Adapter from the PhotoView library's tap callback to ActivityImageShower's own ViewTapListener.
 * It passes the tapped view and tap coordinates through unchanged, and the static create method is
 * the only way to build one.
 */
package com.fennedor.guild.base;

import android.view.View;

final class ViewTapBridge implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
  private final ActivityImageShower.ViewTapListener listener;

  private ViewTapBridge(ActivityImageShower.ViewTapListener listener) {
    this.listener = listener;
  }

  public static uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener create(ActivityImageShower.ViewTapListener listener) {
    return new ViewTapBridge(listener);
  }

  @Override
  public void onViewTap(View view, float x, float y) {
    listener.onViewTap(view, x, y);
  }
}
