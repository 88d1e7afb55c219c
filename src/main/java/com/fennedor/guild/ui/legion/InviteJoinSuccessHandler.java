package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback; the response is cast to ApiResult before access$5200 gets it.
 */
final class InviteJoinSuccessHandler implements b.c.b_2 {
	private final ActivityInviteJoinLegion host;

	private InviteJoinSuccessHandler(ActivityInviteJoinLegion host) {
		this.host = host;
	}

	public static b.c.b_2 create(ActivityInviteJoinLegion host) {
		return new InviteJoinSuccessHandler(host);
	}

	@Override
	public void a(final Object response) {
		ActivityInviteJoinLegion.access$5200(host, (ApiResult) response);
	}
}
