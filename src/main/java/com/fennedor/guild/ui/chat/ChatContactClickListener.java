/*
 * Click handler bound to one ConversationListFragment. Each click passes the clicked view to
 * onContactClick, and the fragment installs it as the title bar's right-hand action.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class ChatContactClickListener implements View.OnClickListener {
    private final ConversationListFragment fragment;

    private ChatContactClickListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(ConversationListFragment fragment) {
        return new ChatContactClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        this.fragment.onContactClick(v);
    }
}
