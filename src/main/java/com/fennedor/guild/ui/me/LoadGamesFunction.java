/*
 * Stateless Rx mapping step that turns the trigger value into the locally cached game list via
 * GameListFragment.queryLocalGames.
 */
package com.fennedor.guild.ui.me;

import rx.functions.Func1;

final class LoadGamesFunction implements Func1 {
    private static final LoadGamesFunction INSTANCE = new LoadGamesFunction();

    private LoadGamesFunction() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object nothing) {
        // Result may be null when logged out.
        return GameListFragment.queryLocalGames(nothing);
    }
}
