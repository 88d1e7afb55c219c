package com.fennedor.guild.ui.chat;

/**
 * Singleton error consumer for the system notice query; errors are dropped without effect.
 */
final class ThrowableIgnoreAction implements b.c.b_2 {
    private static final ThrowableIgnoreAction INSTANCE = new ThrowableIgnoreAction();

    private ThrowableIgnoreAction() {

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
        ConversationHeader.ignoreError((Throwable) o);
    }
}
