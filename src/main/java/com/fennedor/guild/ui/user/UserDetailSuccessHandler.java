/*
 * RxJava success action that casts each emitted value to ApiResult and hands it to
 * ActivityUserDetail.onComplainResult; any other type fails with ClassCastException before the
 * activity sees it.
 */
package com.fennedor.guild.ui.user;

import com.fennedor.guild.api.ApiResult;

final class UserDetailSuccessHandler implements rx.functions.Action1 {
	private final ActivityUserDetail detail;

	private UserDetailSuccessHandler(ActivityUserDetail detail) {
		this.detail = detail;
	}

	public static rx.functions.Action1 create(ActivityUserDetail detail) {
		return new UserDetailSuccessHandler(detail);
	}

	@Override
	public void call(Object result) {
		detail.onComplainResult((ApiResult) result);
	}
}
