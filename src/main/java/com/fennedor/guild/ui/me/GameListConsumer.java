/*
 * Rx success callback that delivers a loaded game list to the fragment's onDataLoaded.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.Game;

import java.util.List;

import rx.functions.Action1;

final class GameListConsumer implements Action1 {
    private final GameListFragment fragment;

    private GameListConsumer(GameListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(GameListFragment fragment) {
        return new GameListConsumer(fragment);
    }

    @Override
    public void call(Object result) {
        // Unchecked cast; the upstream map step (LoadGamesFunction) yields a List of Game or null.
        fragment.onDataLoaded((List<Game>) result);
    }
}
