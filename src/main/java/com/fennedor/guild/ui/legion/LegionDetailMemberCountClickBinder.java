/*
 * Click listener for the trailing member-count cell; through callOpenMemberPage it reaches the
 * private openMemberPage, which starts the full member list for the legion.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailMemberCountClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailMemberCountClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailMemberCountClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		LegionDetailView.callOpenMemberPage(host, v);
	}
}
