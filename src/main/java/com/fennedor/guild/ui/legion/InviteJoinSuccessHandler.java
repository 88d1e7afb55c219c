package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback; the response is cast to ApiResult before forwardInviteResult gets it.
 */
final class InviteJoinSuccessHandler implements rx.functions.Action1 {
	private final ActivityInviteJoinLegion host;

	private InviteJoinSuccessHandler(ActivityInviteJoinLegion host) {
		this.host = host;
	}

	public static rx.functions.Action1 create(ActivityInviteJoinLegion host) {
		return new InviteJoinSuccessHandler(host);
	}

	@Override
	public void call(final Object response) {
		host.forwardInviteResult((ApiResult) response);
	}
}
