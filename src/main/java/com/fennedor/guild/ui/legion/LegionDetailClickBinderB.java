package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the detail activity's quit-legion control to confirmQuitLegion.
 */
final class LegionDetailClickBinderB implements View.OnClickListener {
	private final ActivityLegionDetail host;

	private LegionDetailClickBinderB(ActivityLegionDetail host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityLegionDetail host) {
		return new LegionDetailClickBinderB(host);
	}

	@Override
	public void onClick(final View v) {
		host.confirmQuitLegion();
	}
}
