package com.fennedor.guild.ui.legion;

import java.util.List;

/**
 * Carries the list given at creation into access$3500 together with the incoming value.
 */
final class InviteJoinRequestMapper implements b.c.e {
	private final ActivityInviteJoinLegion host;

	private final List list;

	private InviteJoinRequestMapper(ActivityInviteJoinLegion host, List list) {
		this.host = host;
		this.list = list;
	}

	public static b.c.e create(ActivityInviteJoinLegion host, List list) {
		return new InviteJoinRequestMapper(host, list);
	}

	@Override
	public Object a(final Object any) {
		return ActivityInviteJoinLegion.access$3500(host, list, any);
	}
}
