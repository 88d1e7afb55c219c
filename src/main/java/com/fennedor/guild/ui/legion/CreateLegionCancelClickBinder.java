package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Forwards a tap on the cancel control to access$5900 on the create activity.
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
		ActivityCreateLegion.access$5900(host, v);
	}
}
