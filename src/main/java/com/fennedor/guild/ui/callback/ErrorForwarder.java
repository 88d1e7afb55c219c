/*
 * Error consumer that reports a failed stream to one DataCallback through forwardLegionError,
 * which calls onDataReady with null instead of the Throwable.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

final class ErrorForwarder implements rx.functions.Action1
{
	private final DataCallback callback;

	private ErrorForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static rx.functions.Action1 of(DataCallback callback)
	{
		return new ErrorForwarder(callback);
	}

	@Override
	public void call(Object o)
	{
		GuildLegionManager.forwardLegionError(callback, (Throwable) o);
	}
}
