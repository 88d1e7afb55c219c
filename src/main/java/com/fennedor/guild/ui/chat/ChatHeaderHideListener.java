/*
 * Animator listener that marks the ChatHeaderView collapsed (state 2) when the hide animation
 * ends, which lets show() run again.
 */
package com.fennedor.guild.ui.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChatHeaderHideListener extends AnimatorListenerAdapter {
    final ChatHeaderView header;

    ChatHeaderHideListener(ChatHeaderView header) {
        this.header = header;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        header.state = 2;
    }
}
