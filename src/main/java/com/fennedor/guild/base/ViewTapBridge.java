package com.fennedor.guild.base;

import android.view.View;

/**
 * Forwards view taps, with their coordinates, to ActivityImageShower.ViewTapListener.
 */
final class ViewTapBridge implements d.a.a.a.e.f {
  private final ActivityImageShower.ViewTapListener listener;

  private ViewTapBridge(ActivityImageShower.ViewTapListener listener) {
    this.listener = listener;
  }

  public static d.a.a.a.e.f create(ActivityImageShower.ViewTapListener listener) {
    return new ViewTapBridge(listener);
  }

  @Override
  public void a(View view, float x, float y) {
    ActivityImageShower.ViewTapListener.access$3500(listener, view, x, y);
  }
}
