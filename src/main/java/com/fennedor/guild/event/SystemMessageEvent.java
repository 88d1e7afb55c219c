/*
 * Carries the pushed SystemInform, with its type, title and JSON data text, in a final field.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.SystemInform;

/**
 * A system message was pushed.
 */
public class SystemMessageEvent {
    public final SystemInform systemInform;

    public SystemMessageEvent(SystemInform systemInform) {
        this.systemInform = systemInform;
    }
}
