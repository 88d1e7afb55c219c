package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback; the value is cast to ApiResult before being passed to forwardCreateResult.
 */
final class CreateLegionSuccessHandler implements rx.functions.Action1 {
	private final ActivityCreateLegion host;

	private CreateLegionSuccessHandler(ActivityCreateLegion host) {
		this.host = host;
	}

	public static rx.functions.Action1 create(ActivityCreateLegion host) {
		return new CreateLegionSuccessHandler(host);
	}

	@Override
	public void call(final Object result) {
		host.forwardCreateResult((ApiResult) result);
	}
}
