package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

/**
 * Consumer for the legion error path; the callback receives null rather than the throwable.
 */
final class LegionErrorForwarder implements b.c.b_2
{
	private final DataCallback callback;

	private LegionErrorForwarder(DataCallback callback)
	{
		this.callback = callback;
	}

	public static b.c.b_2 of(DataCallback callback)
	{
		return new LegionErrorForwarder(callback);
	}

	@Override
	public void a(Object o)
	{
		GuildLegionManager.forwardLegionError(callback, (Throwable) o);
	}
}
