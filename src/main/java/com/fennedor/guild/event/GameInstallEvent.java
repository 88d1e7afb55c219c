package com.fennedor.guild.event;

import com.fennedor.guild.entity.Game;

/**
 * A downloaded game was installed.
 */
public class GameInstallEvent {
    public final Game game;

    public GameInstallEvent(Game game) {
        this.game = game;
    }
}
