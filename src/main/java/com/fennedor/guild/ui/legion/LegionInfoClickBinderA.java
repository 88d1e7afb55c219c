package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the info activity's remind switcher to onRemindSwitchClick.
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
		host.onRemindSwitchClick(v);
	}
}
