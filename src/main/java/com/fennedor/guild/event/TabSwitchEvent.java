/*
 * Holds one public boolean; its default of false hides the dot.
 */
package com.fennedor.guild.event;

/**
 * Shows (refresh true) or hides the dot of the main screen's first tab, the chat tab; posted as UnreadStateEvent.
 */
public class TabSwitchEvent {
    public boolean refresh;
}
