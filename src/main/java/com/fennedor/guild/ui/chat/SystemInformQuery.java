package com.fennedor.guild.ui.chat;

/**
 * Stateless singleton for the Rx map step that reads the current user's latest system notice.
 */
final class SystemInformQuery implements b.c.e {
    private static final SystemInformQuery INSTANCE = new SystemInformQuery();

    private SystemInformQuery() {
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object v) {
        return ConversationHeader.querySystemInform(v);
    }
}
