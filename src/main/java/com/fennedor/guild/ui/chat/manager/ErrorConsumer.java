/*
 * Single shared Rx error handler that forwards every Throwable to ConversationManager.ignoreError,
 * so subscriptions can supply an onError without allocating one each time.
 */
package com.fennedor.guild.ui.chat.manager;

final class ErrorConsumer implements rx.functions.Action1
{
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    public void call(Object throwable)
    {
        ConversationManager.ignoreError((Throwable)throwable);
    }
}
