/*
 * Stateless RxJava mapping step shared as one instance. It maps each value to
 * LocalGameFragment.queryLocalGames, producing the current list of local games.
 */
package com.fennedor.guild.ui.me;

final class LocalGameQueryFunc implements rx.functions.Func1 {

    private static final LocalGameQueryFunc INSTANCE;

    static {
        INSTANCE = new LocalGameQueryFunc();
    }

    private LocalGameQueryFunc() {
        super();
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return LocalGameFragment.queryLocalGames(o);
    }
}
