/*
 * Shared error subscriber for the latest-activity query: casts the error and passes it to
 * ConversationHeader.ignoreActivityError, which does nothing, so the row keeps its binding.
 */
package com.fennedor.guild.ui.chat;

final class ErrorIgnoreAction implements rx.functions.Action1 {
    private static final ErrorIgnoreAction INSTANCE = new ErrorIgnoreAction();

    private ErrorIgnoreAction() {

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
        ConversationHeader.ignoreActivityError((Throwable) o);
    }
}
