/*
 * Click listener for the member-only more icon in the title bar; the tap leads, by way of
 * confirmQuit, to the shared manager's quit confirmation.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailMoreClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailMoreClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailMoreClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		// Forwards to onQuitClick on the host view.
		host.onQuitClick(v);
	}
}
