/*
 * Mapper for the friend-request stream: it ignores the upstream item and returns the ApiResult
 * fetched for the captured user.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.User;

final class ApplyUserMapper implements rx.functions.Func1
{
	private final User user;

	private ApplyUserMapper(User user)
	{
		this.user = user;
	}

	public static rx.functions.Func1 of(User user)
	{
		return new ApplyUserMapper(user);
	}

	@Override
	public Object call(Object o)
	{
		return LegionApplyManager.fetchApplyResult(user, o);
	}
}
