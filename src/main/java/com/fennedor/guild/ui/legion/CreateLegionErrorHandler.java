package com.fennedor.guild.ui.legion;

/**
 * Error callback; the value is cast to Throwable before access$5500 gets it.
 */
final class CreateLegionErrorHandler implements b.c.b_2 {
	private final ActivityCreateLegion host;

	private CreateLegionErrorHandler(ActivityCreateLegion host) {
		this.host = host;
	}

	public static b.c.b_2 create(ActivityCreateLegion host) {
		return new CreateLegionErrorHandler(host);
	}

	@Override
	public void a(final Object result) {
		ActivityCreateLegion.access$5500(host, (Throwable) result);
	}
}
