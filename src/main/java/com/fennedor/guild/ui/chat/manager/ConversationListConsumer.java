/*
 * Rx Action1 that hands each emitted list to ConversationManager.replaceConversations; the raw
 * cast makes any non-List emission throw ClassCastException.
 */
package com.fennedor.guild.ui.chat.manager;

import java.util.List;

final class ConversationListConsumer implements rx.functions.Action1 {
    private final ConversationManager manager;

    private ConversationListConsumer(ConversationManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(ConversationManager manager) {
        return new ConversationListConsumer(manager);
    }

    @Override
    public void call(Object object) {
        manager.replaceConversations((List) object);
    }
}
