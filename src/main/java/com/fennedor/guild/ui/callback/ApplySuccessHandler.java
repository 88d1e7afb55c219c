/*
 * Adapts an RxJava success consumer for friend requests: the emitted ApiResult goes, together with
 * the user and callbacks captured when the request started, to
 * LegionApplyManager.applyWithCallbacks.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.json.DataCallback;

final class ApplySuccessHandler implements rx.functions.Action1
{
	private final LegionApplyManager manager;
	private final User user;
	private final DataCallback[] callbacks;

	private ApplySuccessHandler(LegionApplyManager manager, User user, DataCallback[] callbacks)
	{
		this.manager = manager;
		this.user = user;
		this.callbacks = callbacks;
	}

	public static rx.functions.Action1 of(LegionApplyManager manager, User user, DataCallback[] callbacks)
	{
		return new ApplySuccessHandler(manager, user, callbacks);
	}

	@Override
	public void call(Object o)
	{
		// The captured user is the one queued in pendingUsers by apply, which lets
		// handleApplyResult remove that exact entry once the result arrives.
		manager.applyWithCallbacks(user, callbacks, (ApiResult) o);
	}
}
