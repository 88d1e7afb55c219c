/*
 * Deferred task that binds one conversation to its ConversationManager, so markRead can run later
 * through the Action interface. Both references are fixed when create is called and never change
 * afterwards.
 */
package com.fennedor.guild.ui.chat.manager;

import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.util.rx.Action;

final class ConversationUnreadTask implements Action {
    private final ConversationManager manager;
    private final Conversation conversation;

    private ConversationUnreadTask(ConversationManager manager, Conversation conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    public static Action create(ConversationManager manager, Conversation conversation) {
        return new ConversationUnreadTask(manager, conversation);
    }

    @Override
    public void run() {
        manager.markRead(this.conversation);
    }
}
