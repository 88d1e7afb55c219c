/*
 * Animator listener that, when the show animation ends, marks the ChatHeaderView expanded (state
 * 0). It then notifies its HeaderExpandListener, but only if one was registered.
 */
package com.fennedor.guild.ui.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChatHeaderShowListener extends AnimatorListenerAdapter {
    final ChatHeaderView header;

    ChatHeaderShowListener(ChatHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        header.state = 0;
        if (header.listener != null) {
            header.listener.onHeaderExpanded();
        }
    }
}
