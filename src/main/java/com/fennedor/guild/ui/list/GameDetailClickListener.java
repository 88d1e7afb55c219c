/*
 * Click listener that stores one Game and the adapter that drew it, and on click asks
 * GameListAdapter.openGame to open that game's detail screen.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class GameDetailClickListener implements View.OnClickListener {

	private final GameListAdapter adapter;
	private final Game game;

	private GameDetailClickListener(GameListAdapter adapter, Game game) {
		this.adapter = adapter;
		this.game = game;
	}

	public static View.OnClickListener create(GameListAdapter adapter, Game game) {
		return new GameDetailClickListener(adapter, game);
	}

	@Override
	public void onClick(View view) {
		adapter.openGame(game, view);
	}
}
