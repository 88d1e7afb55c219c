/*
 * Click listener that passes a tap, with the tapped view, to openChat on the detail view it holds,
 * which starts the legion chat.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;

final class LegionDetailChatClickBinder implements View.OnClickListener {
	private final LegionDetailView host;

	private LegionDetailChatClickBinder(LegionDetailView host) {
		this.host = host;
	}

	public static View.OnClickListener create(LegionDetailView host) {
		return new LegionDetailChatClickBinder(host);
	}

	@Override
	public void onClick(final View v) {
		host.openChat(v);
	}
}
