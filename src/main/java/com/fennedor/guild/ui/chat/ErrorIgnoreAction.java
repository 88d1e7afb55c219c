package com.fennedor.guild.ui.chat;

/**
 * Singleton error consumer for the activity query; failures leave the placeholder row as is.
 */
final class ErrorIgnoreAction implements b.c.b_2 {
    private static final ErrorIgnoreAction INSTANCE = new ErrorIgnoreAction();

    private ErrorIgnoreAction() {

    }

    public static b.c.b_2 getInstance() {
        return INSTANCE;
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void a(Object o) {
        ConversationHeader.ignoreActivityError((Throwable) o);
    }
}
