/*
 * Deferred action that applies a prepared conversation list to the conversation list adapter when
 * run; the list is captured at creation and passed to applyList as it is.
 */
package com.fennedor.guild.ui.chat;

import java.util.List;

import com.fennedor.guild.util.rx.Action;

final class ChatReloadListener implements Action {
    private final ConversationListAdapter adapter;
    private final List conversations;

    private ChatReloadListener(ConversationListAdapter adapter, List conversations) {
        this.adapter = adapter;
        this.conversations = conversations;
    }

    public static Action create(ConversationListAdapter adapter, List conversations) {
        return new ChatReloadListener(adapter, conversations);
    }

    @Override
    public void run() {
        adapter.applyList(conversations);
    }
}
