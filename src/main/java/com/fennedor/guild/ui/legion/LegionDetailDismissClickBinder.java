/*
 * Click listener that passes a tap to onDismissClick on the detail view, which asks the shared
 * legion manager to confirm dismissing the legion.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailDismissClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailDismissClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailDismissClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.onDismissClick(v);
	}
}
