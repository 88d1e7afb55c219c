/*
 * Update listener for the header's show animation. Each frame passes the ValueAnimator to
 * updateHeightAnimation, which sets the container's layout height to the animated int and requests
 * layout.
 */
package com.fennedor.guild.ui.chat;

import android.animation.ValueAnimator;

final class ChatHeaderShowUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final ChatHeaderView header;

    private ChatHeaderShowUpdater(ChatHeaderView header) {
        this.header = header;
    }

    public static ValueAnimator.AnimatorUpdateListener create(ChatHeaderView header) {
        return new ChatHeaderShowUpdater(header);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.header.updateHeightAnimation(animation);
    }
}
