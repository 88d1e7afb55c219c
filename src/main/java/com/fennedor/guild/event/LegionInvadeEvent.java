/*
 * Carries the Game that was settled in a legion, in a final field, for listeners.
 */
package com.fennedor.guild.event;

import com.fennedor.guild.entity.Game;

/**
 * A game was settled in a legion.
 */
public class LegionInvadeEvent {
    public final Game game;

    public LegionInvadeEvent(String legionId, Game game) {
        this.game = game;
    }
}
