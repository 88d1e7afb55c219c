package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Sends clicks to ActivityChat so it can open the activity list.
 */
final class ActivityChatClick implements View.OnClickListener {
    private final ActivityChat chat;

    private ActivityChatClick(ActivityChat chat) {
        this.chat = chat;
    }

    public static View.OnClickListener create(ActivityChat chat) {
        return new ActivityChatClick(chat);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        chat.onOpenActivityListClick(v);
    }
}
