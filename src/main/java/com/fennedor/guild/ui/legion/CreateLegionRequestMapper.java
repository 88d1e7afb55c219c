package com.fennedor.guild.ui.legion;

/**
 * Mapping step that hands the incoming value to access$4400 and returns its result.
 */
final class CreateLegionRequestMapper implements b.c.e {
	private final ActivityCreateLegion host;

	private CreateLegionRequestMapper(ActivityCreateLegion host) {
		this.host = host;
	}

	public static b.c.e create(ActivityCreateLegion host) {
		return new CreateLegionRequestMapper(host);
	}

	@Override
	public Object a(final Object ret) {
		return ActivityCreateLegion.access$4400(host, ret);
	}
}
