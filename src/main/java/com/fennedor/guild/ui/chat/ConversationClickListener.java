/*
 * Click listener for the legion chat row that holds the header and the conversation captured when
 * the row was bound; a click asks ConversationHeader.openLegionChat to start that chat.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Conversation;

final class ConversationClickListener implements View.OnClickListener {
    private final ConversationHeader header;
    /**
     * bindLegionChat installs a new listener on every rebind, so this is always the conversation
     * from the latest bind.
     */
    private final Conversation conversation;

    private ConversationClickListener(ConversationHeader header, Conversation conversation) {
        this.header = header;
        this.conversation = conversation;
    }

    public static View.OnClickListener create(ConversationHeader header, Conversation conversation) {
        return new ConversationClickListener(header, conversation);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        header.openLegionChat(conversation, v);
    }
}
