package com.fennedor.guild.ui.chat;

/**
 * Turns any legion query error into hiding the legion chat row.
 */
final class ConversationErrorAction implements b.c.b_2 {
    private final ConversationHeader header;

    private ConversationErrorAction(ConversationHeader header) {
        this.header = header;
    }

    public static b.c.b_2 create(ConversationHeader header) {
        return new ConversationErrorAction(header);
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void a(Object o) {
        header.hideLegionChat((Throwable) o);
    }
}
