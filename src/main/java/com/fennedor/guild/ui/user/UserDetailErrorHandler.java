/*
 * RxJava error action that casts the received object to Throwable and passes it to
 * ActivityUserDetail.onComplainError; any non-Throwable value throws ClassCastException.
 */
package com.fennedor.guild.ui.user;

final class UserDetailErrorHandler implements rx.functions.Action1 {
	private final ActivityUserDetail detail;

	private UserDetailErrorHandler(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static rx.functions.Action1 create(ActivityUserDetail detail) {
		return new UserDetailErrorHandler(detail);
	}

	@Override
	public void call(Object error) {
		detail.onComplainError((Throwable) error);
	}
}
