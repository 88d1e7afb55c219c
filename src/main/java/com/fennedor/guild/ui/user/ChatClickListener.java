/*
 * Click listener for the chat button; each tap goes to onChatClick on the detail screen, which
 * opens a chat with the shown user.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class ChatClickListener implements View.OnClickListener {
    private final ActivityUserDetail detail;

    private ChatClickListener(ActivityUserDetail detail) {
        this.detail = detail;
    }

    public static View.OnClickListener create(ActivityUserDetail detail) {
        return new ChatClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        detail.onChatClick(v);
    }

}
