/*
 * Background task that adds one game to the user's cached list and reports the download, by
 * calling GameManager.cacheGame.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.Game;
import com.fennedor.guild.util.rx.Action;

final class GameCacheAction implements Action {
    private final GameManager manager;
    private final Game game;

    private GameCacheAction(GameManager manager, Game game) {
        this.manager = manager;
        this.game = game;
    }

    public static Action create(GameManager manager, Game game) {
        return new GameCacheAction(manager, game);
    }

    @Override
    public void run() {
        // Invoked from GameManager.cacheGameAsync through RxHelper.runInBackground.
        manager.cacheGame(game);
    }
}
