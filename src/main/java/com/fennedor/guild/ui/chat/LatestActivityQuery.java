/*
 * Stateless singleton map step that returns the newest stored activity from
 * ConversationHeader.queryLatestActivity, which ignores the input.
 */
package com.fennedor.guild.ui.chat;

final class LatestActivityQuery implements rx.functions.Func1 {
    private static final LatestActivityQuery INSTANCE = new LatestActivityQuery();

    private LatestActivityQuery() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object v) {
        return ConversationHeader.queryLatestActivity(v);
    }
}
