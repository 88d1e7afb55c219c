package com.fennedor.guild.ui.legion;

/**
 * Error callback; the value is cast to Throwable before access$5400 gets it.
 */
final class InviteJoinErrorHandler implements b.c.b_2 {
	private final ActivityInviteJoinLegion host;

	private InviteJoinErrorHandler(ActivityInviteJoinLegion host) {
		this.host = host;
	}

	public static b.c.b_2 create(ActivityInviteJoinLegion host) {
		return new InviteJoinErrorHandler(host);
	}

	@Override
	public void a(final Object throwable) {
		ActivityInviteJoinLegion.access$5400(host, (Throwable) throwable);
	}
}
