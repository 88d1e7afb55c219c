/*
 * Click listener bound to one member avatar; the member given at creation is passed with the
 * tapped view to callOpenUserDetail, which opens that member's user detail screen from
 * member.toUser().
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.LegionMember;

final class LegionDetailMemberClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private final LegionMember member;

	private LegionDetailMemberClickBinder(LegionDetailView host, LegionMember member) {
		this.host = host;
		this.member = member;
	}

	public static View.OnClickListener create(LegionDetailView host, LegionMember member) {
		return new LegionDetailMemberClickBinder(host, member);
	}

	@Override
	public void onClick(final View v) {
		// Goes through callOpenUserDetail because the handler is private.
		LegionDetailView.callOpenUserDetail(host, member, v);
	}
}
