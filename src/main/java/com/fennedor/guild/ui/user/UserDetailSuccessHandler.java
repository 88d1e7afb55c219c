package com.fennedor.guild.ui.user;

import com.fennedor.guild.api.ApiResult;

final class UserDetailSuccessHandler implements b.c.b_2 {
	private final ActivityUserDetail detail;

	private UserDetailSuccessHandler(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static b.c.b_2 create(ActivityUserDetail detail) {
		return new UserDetailSuccessHandler(detail);
	}

	@Override
	public void a(Object result) {
		detail.onResponse((ApiResult) result);
	}
}
