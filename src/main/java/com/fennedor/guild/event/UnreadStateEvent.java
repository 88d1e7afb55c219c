/*
 * Sets the inherited refresh flag from unread, so true shows the chat dot and false hides it.
 */
package com.fennedor.guild.event;

/**
 * The unread state of the conversations changed; heard as TabSwitchEvent, whose flag shows or hides the chat tab's dot.
 */
public class UnreadStateEvent extends TabSwitchEvent {
    public UnreadStateEvent(boolean unread) {
        refresh = unread;
    }
}
