/*
 * Forwards a title bar click to RankFragment.onSearchClick, which opens the search screen; only
 * the fragment is captured.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

final class RankSearchClickListener implements View.OnClickListener {
	private final RankFragment fragment;

	private RankSearchClickListener(RankFragment fragment) {
		this.fragment = fragment;
	}

	public static View.OnClickListener create(RankFragment fragment) {
		return new RankSearchClickListener(fragment);
	}

	@Override
    public void onClick(View v) {
		fragment.onSearchClick(v);
    }
}
