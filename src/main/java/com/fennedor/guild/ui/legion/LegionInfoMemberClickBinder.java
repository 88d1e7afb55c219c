package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.LegionMember;

/**
 * Holds one member per cell so a tap passes that member to onMemberClick.
 */
final class LegionInfoMemberClickBinder implements View.OnClickListener {
	private final ActivityLegionInfo host;

	private final LegionMember member;

	private LegionInfoMemberClickBinder(ActivityLegionInfo host, LegionMember member) {
		this.host = host;
		this.member = member;
	}

	public static View.OnClickListener create(ActivityLegionInfo host, LegionMember member) {
		return new LegionInfoMemberClickBinder(host, member);
	}

	@Override
	public void onClick(final View v) {
		host.onMemberClick(member, v);
	}
}
