/*
 * Stateless shared Rx Func1 that maps an emitted Integer to
 * ConversationManager.queryConversations; a non-Integer input throws ClassCastException.
 */
package com.fennedor.guild.ui.chat.manager;

final class ConversationListFunc implements rx.functions.Func1
{
    private static final ConversationListFunc INSTANCE = new ConversationListFunc();

    private ConversationListFunc()
    {
    }

    public static rx.functions.Func1 getInstance()
    {
        return INSTANCE;
    }

    public Object call(Object o)
    {
        return ConversationManager.queryConversations((Integer)o);
    }
}
