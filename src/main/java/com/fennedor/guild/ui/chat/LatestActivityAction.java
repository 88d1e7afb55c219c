/*
 * Success subscriber for the latest-activity query: the emitted value, which is null when no
 * activity is stored, is cast to Activity_ and given to ConversationHeader.showLatestActivity,
 * which ignores null.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.Activity_;

final class LatestActivityAction implements rx.functions.Action1 {
    private final ConversationHeader header;

    private LatestActivityAction(ConversationHeader header) {
        this.header = header;
    }

    public static rx.functions.Action1 create(ConversationHeader header) {
        return new LatestActivityAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        header.showLatestActivity((Activity_) o);
    }
}
