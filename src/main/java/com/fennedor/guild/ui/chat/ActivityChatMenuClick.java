package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Sends clicks on the private chat's shield icon to ActivityChat's shield toggle (toggleShield).
 */
final class ActivityChatMenuClick implements View.OnClickListener {
    private final ActivityChat chat;

    private ActivityChatMenuClick(ActivityChat chat) {
        this.chat = chat;
    }

    public static View.OnClickListener create(ActivityChat chat) {
        return new ActivityChatMenuClick(chat);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        chat.toggleShield();
    }
}
