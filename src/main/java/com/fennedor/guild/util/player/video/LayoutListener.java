/*
 * One-shot layout listener added on each configuration change. It refits the video to the new root
 * size, then unregisters itself.
 */
package com.fennedor.guild.util.player.video;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ActivityVideoPlayer player;

    LayoutListener(ActivityVideoPlayer player) {
        this.player = player;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        player.adjustVideoSize();
        player.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
