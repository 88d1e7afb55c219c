/*
 * Error consumer that casts the delivered Throwable and passes it to forwardLegionError, which
 * gives the callback null; it behaves the same as ErrorForwarder.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

final class LegionErrorForwarder implements rx.functions.Action1
{
	private final DataCallback callback;

	private LegionErrorForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static rx.functions.Action1 of(DataCallback callback)
	{
		return new LegionErrorForwarder(callback);
	}

	@Override
	public void call(Object o)
	{
		GuildLegionManager.forwardLegionError(callback, (Throwable) o);
	}
}
