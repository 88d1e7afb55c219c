package com.fennedor.guild.event;

public class TabSwitchEvent {
    public boolean refresh;
}
