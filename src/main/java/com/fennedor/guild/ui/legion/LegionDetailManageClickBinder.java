/*
 * Click listener that passes a tap to openManage on the detail view, which starts the management
 * screen for the current legion.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailManageClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailManageClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailManageClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.openManage(v);
	}
}
