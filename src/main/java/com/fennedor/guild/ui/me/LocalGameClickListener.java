/*
 * Click listener for a local game's action button. It stores the adapter, the LocalGame and its
 * Game from bind time, and passes them to installOrOpen on each click so the click acts on that
 * row.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.LocalGame;

final class LocalGameClickListener implements View.OnClickListener {

    private final LocalGameAdapter adapter;
    private final LocalGame item;
    private final Game game;

    private LocalGameClickListener(final LocalGameAdapter adapter, final LocalGame item, final Game game) {
        this.adapter = adapter;
        this.item = item;
        this.game = game;
    }

    public static View.OnClickListener create(final LocalGameAdapter adapter, final LocalGame item, final Game game) {
        return new LocalGameClickListener(adapter, item, game);
    }

    @Override
    public void onClick(final View view) {
        adapter.installOrOpen(item, game, view);
    }
}
