package com.fennedor.guild.ui.user;

final class UserDetailErrorHandler implements b.c.b_2 {
	private final ActivityUserDetail detail;

	private UserDetailErrorHandler(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static b.c.b_2 create(ActivityUserDetail detail) {
		return new UserDetailErrorHandler(detail);
	}

	@Override
	public void a(Object error) {
		detail.handleLoadError((Throwable) error);
	}
}
