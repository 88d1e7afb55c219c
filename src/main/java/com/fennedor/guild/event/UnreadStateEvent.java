package com.fennedor.guild.event;

/**
 * Whether any conversation has unread messages.
 */
public class UnreadStateEvent {
    public final boolean unread;

    public UnreadStateEvent(boolean unread) {
        this.unread = unread;
    }
}
