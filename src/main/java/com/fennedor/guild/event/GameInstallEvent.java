/*
 * Built from a Game; listeners learn only that a download finished.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Game;

/**
 * A game download finished (its file is opened next to install it); it carries nothing.
 */
public class GameInstallEvent {
    public GameInstallEvent(Game game) {
    }
}
