/*
 * Error callback for deleting a conversation from the conversation list: it remembers which
 * conversation was being deleted, and when the stream reports an error, it casts the value to
 * Throwable and passes both to the adapter's onDeleteFailed.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Conversation;

final class ChatErrorHandler implements rx.functions.Action1 {
    private final ConversationListAdapter adapter;
    private final Conversation conversation;

    private ChatErrorHandler(ConversationListAdapter adapter, Conversation conversation) {
        this.adapter = adapter;
        this.conversation = conversation;
    }

    public static rx.functions.Action1 create(ConversationListAdapter adapter, Conversation conversation) {
        return new ChatErrorHandler(adapter, conversation);
    }

    @Override
    public void call(Object throwable) {
        adapter.onDeleteFailed(conversation, (Throwable) throwable);
    }
}
