/*
 * Click listener bound to one game cell; it keeps the game given at creation and, on a tap, hands
 * it through callOpenGameDetail to open that game's detail screen.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Game;

final class LegionDetailGameClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private final Game game;

	private LegionDetailGameClickBinder(LegionDetailView host, Game game) {
		this.host = host;
		this.game = game;
	}

	public static View.OnClickListener create(LegionDetailView host, Game game) {
		return new LegionDetailGameClickBinder(host, game);
	}

	@Override
	public void onClick(final View v) {
		LegionDetailView.callOpenGameDetail(host, game, v);
	}
}
