package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.Legion;

/**
 * Holds one legion per cell so a tap passes that legion to onMemberBedClick.
 */
final class LegionInfoLegionClickBinder implements View.OnClickListener {
	private final ActivityLegionInfo host;

	private final Legion legion;

	private LegionInfoLegionClickBinder(ActivityLegionInfo host, Legion legion) {
		this.host = host;
		this.legion = legion;
	}

	public static View.OnClickListener create(ActivityLegionInfo host, Legion legion) {
		return new LegionInfoLegionClickBinder(host, legion);
	}

	@Override
	public void onClick(final View v) {
		host.onMemberBedClick(legion, v);
	}
}
