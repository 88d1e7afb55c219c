package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the detail activity's dismiss-legion control to confirmDismissLegion.
 */
final class LegionDetailClickBinderA implements View.OnClickListener {
	private final ActivityLegionDetail host;

	private LegionDetailClickBinderA(ActivityLegionDetail host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityLegionDetail host) {
		return new LegionDetailClickBinderA(host);
	}

	@Override
	public void onClick(final View v) {
		host.confirmDismissLegion();
	}
}
