package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Holds the target string fixed at creation, so each listener sends its own target to the chat.
 */
final class ActivityChatTargetClick implements View.OnClickListener {
    private final ActivityChat chat;
    private final String target;

    private ActivityChatTargetClick(ActivityChat chat, String target) {
        this.chat = chat;
        this.target = target;
    }

    public static View.OnClickListener create(ActivityChat chat, String target) {
        return new ActivityChatTargetClick(chat, target);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        chat.blacklistTarget(target, v);
    }
}
