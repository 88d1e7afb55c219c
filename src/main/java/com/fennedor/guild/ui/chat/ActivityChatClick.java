package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Sends clicks on the legion chat title icon to ActivityChat so it can open the legion info.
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
        chat.openLegionInfo(v);
    }
}
