package com.fennedor.guild.ui.legion;

/**
 * Error callback; the value is cast to Throwable before handleCreateError gets it.
 */
final class CreateLegionErrorHandler implements rx.functions.Action1 {
	private final ActivityCreateLegion host;

	private CreateLegionErrorHandler(ActivityCreateLegion host) {
		this.host = host;
	}

	public static rx.functions.Action1 create(ActivityCreateLegion host) {
		return new CreateLegionErrorHandler(host);
	}

	@Override
	public void call(final Object result) {
		host.handleCreateError((Throwable) result);
	}
}
