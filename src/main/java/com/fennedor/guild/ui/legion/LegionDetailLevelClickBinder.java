/*
 * Click listener that passes a tap to openLevelInstruction on the detail view, which starts the
 * legion level instruction screen.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailLevelClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailLevelClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailLevelClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.openLevelInstruction(v);
	}
}
