package com.fennedor.guild.ui.legion;

import android.view.View;

/**
 * Click listener that forwards a click to requestJoin on the adapter it was created for.
 */
final class LegionHostClickBinderA implements View.OnClickListener {
	private final CreateLegionPostView.MemberGridAdapter host;

	private LegionHostClickBinderA(CreateLegionPostView.MemberGridAdapter host) {
		this.host = host;
	}

	/**
	 * Returns a new listener bound to the given adapter; each call creates a separate instance.
	 */
	public static View.OnClickListener create(CreateLegionPostView.MemberGridAdapter host) {
		return new LegionHostClickBinderA(host);
	}

	@Override
	public void onClick(final View v) {
		host.requestJoin(v);
	}
}
