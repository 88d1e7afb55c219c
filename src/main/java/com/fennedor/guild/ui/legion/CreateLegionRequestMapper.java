package com.fennedor.guild.ui.legion;

/**
 * Mapping step that hands the incoming value to buildCreateRequest and returns its result.
 */
final class CreateLegionRequestMapper implements rx.functions.Func1 {
	private final ActivityCreateLegion host;

	private CreateLegionRequestMapper(ActivityCreateLegion host) {
		this.host = host;
	}

	public static rx.functions.Func1 create(ActivityCreateLegion host) {
		return new CreateLegionRequestMapper(host);
	}

	@Override
	public Object call(final Object ret) {
		return host.buildCreateRequest(ret);
	}
}
