package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Legion;

/**
 * Holds the legion read at subscribe time, so the query runs for that legion even if the session
 * changes.
 */
final class LegionConversationQuery implements b.c.e {
    private final ConversationHeader header;
    private final Legion legion;

    private LegionConversationQuery(ConversationHeader header, Legion legion) {
        this.header = header;
        this.legion = legion;
    }

    public static b.c.e create(ConversationHeader header, Legion legion) {
        return new LegionConversationQuery(header, legion);
    }

    @Override
    public Object a(Object t) {
        return header.findLegionConversationOnEvent(legion, t);
    }
}
