package com.fennedor.guild.ui.chat;

/**
 * Stateless singleton map step that loads the newest activity from the database.
 */
final class LatestActivityQuery implements b.c.e {
    private static final LatestActivityQuery INSTANCE = new LatestActivityQuery();

    private LatestActivityQuery() {
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object v) {
        return ConversationHeader.queryLatestActivity(v);
    }
}
