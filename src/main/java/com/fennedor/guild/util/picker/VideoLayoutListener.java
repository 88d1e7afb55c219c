/*
 * Runs one video size adjustment once the preview's root view has been laid out, then unregisters
 * itself so later layout passes do not repeat it.
 */
package com.fennedor.guild.util.picker;

import android.view.ViewTreeObserver;

class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final VideoPreviewActivity activity;

  VideoLayoutListener(VideoPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    activity.adjustVideoSize();
    activity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
