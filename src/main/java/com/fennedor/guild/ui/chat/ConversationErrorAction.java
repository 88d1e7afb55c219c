/*
 * Error subscriber for the legion chat lookup: the emitted Throwable is passed to
 * ConversationHeader.hideLegionChat, which hides the legion row without using the error itself.
 */
package com.fennedor.guild.ui.chat;

final class ConversationErrorAction implements rx.functions.Action1 {
    private final ConversationHeader header;

    private ConversationErrorAction(ConversationHeader header) {
        this.header = header;
    }

    public static rx.functions.Action1 create(ConversationHeader header) {
        return new ConversationErrorAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        header.hideLegionChat((Throwable) o);
    }
}
