package com.fennedor.guild.ui.legion;

/**
 * Error callback; the value is cast to Throwable before handleInviteError gets it.
 */
final class InviteJoinErrorHandler implements rx.functions.Action1 {
	private final ActivityInviteJoinLegion host;

	private InviteJoinErrorHandler(ActivityInviteJoinLegion host) {
		this.host = host;
	}

	public static rx.functions.Action1 create(ActivityInviteJoinLegion host) {
		return new InviteJoinErrorHandler(host);
	}

	@Override
	public void call(final Object throwable) {
		host.handleInviteError((Throwable) throwable);
	}
}
