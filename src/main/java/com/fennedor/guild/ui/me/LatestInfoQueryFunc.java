package com.fennedor.guild.ui.me;

/**
 * Stateless singleton mapping step that fetches the latest info from the server; its input is
 * ignored.
 */
final class LatestInfoQueryFunc implements b.c.e {

    private static final LatestInfoQueryFunc INSTANCE;

    static {
        INSTANCE = new LatestInfoQueryFunc();
    }

    private LatestInfoQueryFunc() {
        super();
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(final Object o) {
        return MineFragment.fetchResponse(o);
    }
}
