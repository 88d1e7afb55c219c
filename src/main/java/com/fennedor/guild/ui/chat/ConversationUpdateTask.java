/*
 * Main-thread task posted by ConversationHeader.onConversation: it holds the header and the
 * conversation MessageManager reported, and when run it copies that conversation into the legion
 * row via refreshLegionConversation.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.util.rx.Action;

final class ConversationUpdateTask implements Action {
    private final ConversationHeader header;
    private final Conversation conversation;

    private ConversationUpdateTask(ConversationHeader header, Conversation conversation) {
        this.header = header;
        this.conversation = conversation;
    }

    public static Action create(ConversationHeader header, Conversation conversation) {
        return new ConversationUpdateTask(header, conversation);
    }

    @Override
    public void run() {
        header.refreshLegionConversation(conversation);
    }
}
