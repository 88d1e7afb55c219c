package com.fennedor.guild.ui.chat;

import java.util.List;

/**
 * Casts the stream value to a raw List and passes it to ActivityChat.onMessagesLoaded.
 */
final class ConversationListAction implements rx.functions.Action1 {
    private final ActivityChat chat;

    private ConversationListAction(ActivityChat chat) {
        this.chat = chat;
    }

    public static rx.functions.Action1 create(ActivityChat chat) {
        return new ConversationListAction(chat);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        chat.onMessagesLoaded((List) o);
    }
}
