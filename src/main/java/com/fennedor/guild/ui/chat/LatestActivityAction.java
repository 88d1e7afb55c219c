package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Activity_;

/**
 * Passes the newest activity, or null if none, to the header for display.
 */
final class LatestActivityAction implements b.c.b_2 {
    private final ConversationHeader header;

    private LatestActivityAction(ConversationHeader header) {
        this.header = header;
    }

    public static b.c.b_2 create(ConversationHeader header) {
        return new LatestActivityAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void a(Object o) {
        header.showLatestActivity((Activity_) o);
    }
}
