/*
 * Stateless singleton map step that returns the current user's stored system notice from
 * ConversationHeader.querySystemInform; the input value is ignored.
 */
package com.fennedor.guild.ui.chat;

final class SystemInformQuery implements rx.functions.Func1 {
    private static final SystemInformQuery INSTANCE = new SystemInformQuery();

    private SystemInformQuery() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object v) {
        return ConversationHeader.querySystemInform(v);
    }
}
