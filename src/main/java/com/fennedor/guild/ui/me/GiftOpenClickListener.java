/*
 * Click listener for the launch button of an installed game. It keeps the adapter and the game
 * captured at bind time and calls adapter.openGame with them on each click.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class GiftOpenClickListener implements View.OnClickListener {

    private final GiftAdapter adapter;
    private final Game game;

    private GiftOpenClickListener(final GiftAdapter adapter, final Game target) {
        this.adapter = adapter;
        this.game = target;
    }

    public static View.OnClickListener create(final GiftAdapter adapter, final Game g) {
        return new GiftOpenClickListener(adapter, g);
    }

    @Override
    public void onClick(final View view) {
        adapter.openGame(game, view);
    }
}
