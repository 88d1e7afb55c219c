/*
 * RxJava mapping function that turns each emitted response into whatever
 * ActivityUserDetail.requestComplaint returns for it, so the activity decides the next value.
 */
package com.fennedor.guild.ui.user;

final class UserDetailMapper implements rx.functions.Func1 {
	private final ActivityUserDetail detail;

	private UserDetailMapper(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static rx.functions.Func1 create(ActivityUserDetail detail) {
		return new UserDetailMapper(detail);
	}

	@Override
	public Object call(Object response) {
		return detail.requestComplaint(response);
	}
}
