/*
 * Update listener for the header's hide animation. On each frame it passes the ValueAnimator to
 * handleHeightAnimation, which copies the animated int into the container's layout height.
 */
package com.fennedor.guild.ui.chat;

import android.animation.ValueAnimator;

final class ChatHeaderHideUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final ChatHeaderView header;

    private ChatHeaderHideUpdater(ChatHeaderView header) {
        this.header = header;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ChatHeaderView header) {
        return new ChatHeaderHideUpdater(header);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.header.handleHeightAnimation(animation);
    }
}
