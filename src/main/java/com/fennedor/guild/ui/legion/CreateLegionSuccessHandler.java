package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Success callback; the value is cast to ApiResult before being passed to access$5400.
 */
final class CreateLegionSuccessHandler implements b.c.b_2 {
	private final ActivityCreateLegion host;

	private CreateLegionSuccessHandler(ActivityCreateLegion host) {
		this.host = host;
	}

	public static b.c.b_2 create(ActivityCreateLegion host) {
		return new CreateLegionSuccessHandler(host);
	}

	@Override
	public void a(final Object result) {
		ActivityCreateLegion.access$5400(host, (ApiResult) result);
	}
}
