package com.fennedor.guild.event;

/**
 * The main screen goes to its first tab; nothing posts it.
 */
public class TabSwitchEvent {
    public boolean refresh;
}
