package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.SystemInform;

/**
 * Passes the loaded notice, which may be null, to the header on the observing thread.
 */
final class SystemInformAction implements b.c.b_2 {
    private final ConversationHeader header;

    private SystemInformAction(ConversationHeader header) {
        this.header = header;
    }

    public static b.c.b_2 create(ConversationHeader header) {
        return new SystemInformAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void a(Object o) {
        header.updateSystemMessage((SystemInform) o);
    }
}
