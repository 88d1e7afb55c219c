/*
 * Click listener for a game's action button that hands its stored flag and Game back to
 * GameListAdapter.launchOrDetail, which launches or opens details.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class GameLaunchClickListener implements View.OnClickListener {

	private final GameListAdapter adapter;
	/**
	 * Whether the package was installed when the row was bound; it is not checked again at click
	 * time.
	 */
	private final boolean launch;
	private final Game game;

	private GameLaunchClickListener(GameListAdapter adapter, boolean launch, Game game) {
		this.adapter = adapter;
		this.launch = launch;
		this.game = game;
	}

	public static View.OnClickListener create(GameListAdapter adapter, boolean launch, Game game) {
		return new GameLaunchClickListener(adapter, launch, game);
	}

	@Override
	public void onClick(View view) {
		adapter.launchOrDetail(launch, game, view);
	}
}
