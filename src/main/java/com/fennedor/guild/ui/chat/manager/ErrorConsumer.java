package com.fennedor.guild.ui.chat.manager;

final class ErrorConsumer implements b.c.b_2
{
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer()
    {
    }

    public static b.c.b_2 getInstance()
    {
        return INSTANCE;
    }

    public void a(Object throwable)
    {
        ConversationManager.ignoreError((Throwable)throwable);
    }
}
