/*
 * Shared error subscriber for the system notice query: casts the error to Throwable and passes it
 * to ConversationHeader.ignoreError, which does nothing, so the row keeps its last binding.
 */
package com.fennedor.guild.ui.chat;

final class ThrowableIgnoreAction implements rx.functions.Action1 {
    private static final ThrowableIgnoreAction INSTANCE = new ThrowableIgnoreAction();

    private ThrowableIgnoreAction() {

    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    /**
     * Consume the given value.
     *
     * @param o the value
     */
    @Override
    public void call(Object o) {
        ConversationHeader.ignoreError((Throwable) o);
    }
}
