package com.fennedor.guild.ui.user;

final class UserDetailMapper implements b.c.e {
	private final ActivityUserDetail detail;

	private UserDetailMapper(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static b.c.e create(ActivityUserDetail detail) {
		return new UserDetailMapper(detail);
	}

	@Override
	public Object a(Object response) {
		return detail.mapResponse(response);
	}
}
