package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the cancel control to the create activity, which closes it.
 */
final class CreateLegionCancelClickBinder implements View.OnClickListener {
	private final ActivityCreateLegion host;

	private CreateLegionCancelClickBinder(ActivityCreateLegion host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityCreateLegion host) {
		return new CreateLegionCancelClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.finish();
	}
}
