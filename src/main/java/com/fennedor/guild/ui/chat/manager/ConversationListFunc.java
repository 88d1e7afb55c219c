package com.fennedor.guild.ui.chat.manager;

final class ConversationListFunc implements b.c.e
{
    private static final ConversationListFunc INSTANCE = new ConversationListFunc();

    private ConversationListFunc()
    {
    }

    public static b.c.e getInstance()
    {
        return INSTANCE;
    }

    public Object a(Object o)
    {
        return ConversationManager.queryConversations((Integer)o);
    }
}
