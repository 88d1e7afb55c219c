package com.fennedor.guild.ui.chat.manager;

import java.util.List;

final class ConversationListConsumer implements b.c.b_2 {
    private final ConversationManager manager;

    private ConversationListConsumer(ConversationManager manager) {
        this.manager = manager;
    }

    public static b.c.b_2 create(ConversationManager manager) {
        return new ConversationListConsumer(manager);
    }

    @Override
    public void a(Object object) {
        manager.replaceConversations((List) object);
    }
}
