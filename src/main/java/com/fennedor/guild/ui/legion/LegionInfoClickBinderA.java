package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the info activity's control to access$3500.
 */
final class LegionInfoClickBinderA implements View.OnClickListener {
	private final ActivityLegionInfo host;

	private LegionInfoClickBinderA(ActivityLegionInfo host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityLegionInfo host) {
		return new LegionInfoClickBinderA(host);
	}

	@Override
	public void onClick(final View v) {
		ActivityLegionInfo.access$3500(host, v);
	}
}
