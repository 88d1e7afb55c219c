/*
 * Click listener bound to one member cell of the member grid adapter; it keeps the member given at
 * creation and passes it with the tapped view to onMemberClick.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

import com.fennedor.guild.entity.LegionMember;

final class LegionMemberClickBinderA implements View.OnClickListener {
	private final CreateLegionPostView.MemberGridAdapter host;

	private final LegionMember member;

	private LegionMemberClickBinderA(CreateLegionPostView.MemberGridAdapter host, LegionMember member) {
		this.host = host;
		this.member = member;
	}

	public static View.OnClickListener create(CreateLegionPostView.MemberGridAdapter host, LegionMember member) {
		return new LegionMemberClickBinderA(host, member);
	}

	@Override
	public void onClick(final View v) {
		host.onMemberClick(member, v);
	}
}
