package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the save control to submitForm on the create activity.
 */
final class CreateLegionSaveClickBinder implements View.OnClickListener {
	private final ActivityCreateLegion host;

	private CreateLegionSaveClickBinder(ActivityCreateLegion host) {
		this.host = host;
	}

	public static View.OnClickListener create(ActivityCreateLegion host) {
		return new CreateLegionSaveClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.submitForm();
	}
}
