/*
 * Success consumer that casts the emitted item to ApiResult and passes it to the callback through
 * forwardLegionResult, behaving like LegionResultForwarder.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

final class SuccessForwarder implements rx.functions.Action1
{
	private final DataCallback callback;

	private SuccessForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static rx.functions.Action1 of(DataCallback callback)
	{
		return new SuccessForwarder(callback);
	}

	@Override
	public void call(Object o)
	{
		GuildLegionManager.forwardLegionResult(callback, (ApiResult) o);
	}
}
