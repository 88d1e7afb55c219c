/*
 * Click listener for diary cells; it reaches the private openDiary through the static
 * callOpenDiary accessor, which opens the legion's diary list.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailDiaryClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailDiaryClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailDiaryClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		LegionDetailView.callOpenDiary(host, v);
	}
}
