package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the detail activity's control to access$5400.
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
		ActivityLegionDetail.access$5400(host, v);
	}
}
