package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

/**
 * Consumer that casts the value to ApiResult and forwards it to the callback as the legion result.
 */
final class LegionResultForwarder implements b.c.b_2
{
	private final DataCallback callback;

	private LegionResultForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static b.c.b_2 of(DataCallback callback)
	{
		return new LegionResultForwarder(callback);
	}

	@Override
	public void a(Object o)
	{
		GuildLegionManager.forwardLegionResult(callback, (ApiResult) o);
	}
}
