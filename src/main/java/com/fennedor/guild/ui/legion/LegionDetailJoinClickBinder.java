/*
 * Click listener that passes a tap to onJoinClick on the detail view, which sends a join request
 * for the legion through the shared manager.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailJoinClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailJoinClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailJoinClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.onJoinClick(v);
	}
}
