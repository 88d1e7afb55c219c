/*
 * Success consumer used by quitLegionRequest: the emitted item is cast to ApiResult and handed
 * unchanged to the callback through forwardLegionResult.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

final class LegionResultForwarder implements rx.functions.Action1
{
	private final DataCallback callback;

	private LegionResultForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static rx.functions.Action1 of(DataCallback callback)
	{
		return new LegionResultForwarder(callback);
	}

	@Override
	public void call(Object o)
	{
		GuildLegionManager.forwardLegionResult(callback, (ApiResult) o);
	}
}
