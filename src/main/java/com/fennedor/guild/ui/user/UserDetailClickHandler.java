/*
 * Click listener that hands every click, with the clicked view, to
 * ActivityUserDetail.onComplainClick on the activity it was created for.
 */
package com.fennedor.guild.ui.user;

import android.view.View;

final class UserDetailClickHandler implements View.OnClickListener {
	private final ActivityUserDetail detail;

	private UserDetailClickHandler(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static View.OnClickListener create(ActivityUserDetail detail) {
		return new UserDetailClickHandler(detail);
	}

	@Override
	public void onClick(View v) {
		detail.onComplainClick(v);
	}
}
