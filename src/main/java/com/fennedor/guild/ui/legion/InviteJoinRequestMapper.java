package com.fennedor.guild.ui.legion;

import java.util.List;

/**
 * Carries the list given at creation into buildInviteRequest together with the incoming value.
 */
final class InviteJoinRequestMapper implements rx.functions.Func1 {
	private final ActivityInviteJoinLegion host;

	private final List list;

	private InviteJoinRequestMapper(ActivityInviteJoinLegion host, List list) {
		this.host = host;
		this.list = list;
	}

	public static rx.functions.Func1 create(ActivityInviteJoinLegion host, List list) {
		return new InviteJoinRequestMapper(host, list);
	}

	@Override
	public Object call(final Object any) {
		return host.buildInviteRequest(list, any);
	}
}
