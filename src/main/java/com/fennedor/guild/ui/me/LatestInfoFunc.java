package com.fennedor.guild.ui.me;

/**
 * Stateless singleton mapping step that reads the stored latest info, which may be null.
 */
final class LatestInfoFunc implements b.c.e {

    private static final LatestInfoFunc INSTANCE;

    static {
        INSTANCE = new LatestInfoFunc();
    }

    private LatestInfoFunc() {
        super();
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(final Object o) {
        return MineFragment.queryLatestInfo(o);
    }
}
