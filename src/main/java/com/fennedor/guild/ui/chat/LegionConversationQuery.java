/*
 * Map step that captures the header and the legion read when the lookup began, and returns that
 * legion's stored chat conversation, a built fallback or null via findLegionConversationOnEvent.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Legion;

final class LegionConversationQuery implements rx.functions.Func1 {
    private final ConversationHeader header;
    private final Legion legion;

    private LegionConversationQuery(ConversationHeader header, Legion legion) {
        this.header = header;
        this.legion = legion;
    }

    public static rx.functions.Func1 create(ConversationHeader header, Legion legion) {
        return new LegionConversationQuery(header, legion);
    }

    @Override
    public Object call(Object t) {
        return header.findLegionConversationOnEvent(legion, t);
    }
}
