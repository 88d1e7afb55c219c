/*
 * Click listener for the delete control of one conversation row: it captures the adapter and that
 * row's conversation and forwards the click, with its view, to onDeleteClick, so each row needs
 * its own instance.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Conversation;

final class ChatTargetClickListener implements View.OnClickListener {
    private final ConversationListAdapter adapter;
    private final Conversation conversation;

    private ChatTargetClickListener(ConversationListAdapter adapter, Conversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    public static View.OnClickListener create(ConversationListAdapter adapter, Conversation conversation) {
        return new ChatTargetClickListener(adapter, conversation);
    }

    @Override
    public void onClick(View v) {
        adapter.onDeleteClick(conversation, v);
    }
}
