/*
 * Success subscriber for the system notice query: casts the emitted value to SystemInform and
 * passes it to ConversationHeader.updateSystemMessage, which shows its title and ignores a null
 * result.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.entity.SystemInform;

final class SystemInformAction implements rx.functions.Action1 {
    private final ConversationHeader header;

    private SystemInformAction(ConversationHeader header) {
        this.header = header;
    }

    public static rx.functions.Action1 create(ConversationHeader header) {
        return new SystemInformAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        header.updateSystemMessage((SystemInform) o);
    }
}
