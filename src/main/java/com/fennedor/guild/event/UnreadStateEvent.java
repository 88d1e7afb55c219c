package com.fennedor.guild.event;

/**
 * The unread state of the conversations changed; nothing subscribes to it.
 */
public class UnreadStateEvent {
    public UnreadStateEvent(boolean unread) {
    }
}
