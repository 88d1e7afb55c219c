/*
 * Subscriber step for the legion chat lookup in ConversationHeader.refreshLegionChatRoom: each
 * emitted value is cast to Conversation and handed to rebindLegionChat, where a null value hides
 * the legion row.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Conversation;

final class ConversationBindAction implements rx.functions.Action1 {
    private final ConversationHeader header;

    private ConversationBindAction(ConversationHeader header) {
        this.header = header;
    }

    public static rx.functions.Action1 create(ConversationHeader header) {
        return new ConversationBindAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        header.rebindLegionChat((Conversation) o);
    }
}
