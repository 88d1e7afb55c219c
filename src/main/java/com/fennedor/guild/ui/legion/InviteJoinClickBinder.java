package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the invite activity's control to inviteJoin.
 */
final class InviteJoinClickBinder implements View.OnClickListener {
	private final ActivityInviteJoinLegion host;

	private InviteJoinClickBinder(ActivityInviteJoinLegion host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityInviteJoinLegion host) {
		return new InviteJoinClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.inviteJoin();
	}
}
