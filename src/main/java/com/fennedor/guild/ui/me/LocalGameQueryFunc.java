package com.fennedor.guild.ui.me;

/**
 * Stateless singleton mapping step that returns the local games list; its input is ignored.
 */
final class LocalGameQueryFunc implements b.c.e {

    private static final LocalGameQueryFunc INSTANCE;

    static {
        INSTANCE = new LocalGameQueryFunc();
    }

    private LocalGameQueryFunc() {
        super();
    }

    public static b.c.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(final Object o) {
        return LocalGameFragment.queryLocalGames(o);
    }
}
