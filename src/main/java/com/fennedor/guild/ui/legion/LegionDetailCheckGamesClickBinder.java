/*
 * Click listener that passes a tap to onCheckAllGames on the detail view it holds, which in turn
 * opens the legion's playing-games list.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailCheckGamesClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailCheckGamesClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailCheckGamesClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.onCheckAllGames(v);
	}
}
