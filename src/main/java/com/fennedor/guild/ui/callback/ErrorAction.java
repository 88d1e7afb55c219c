package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

import b.c.b_2;

/**
 * Adapts a b_2 callback to route a Throwable to GuildLegionManager; any other object type fails
 * the cast.
 */
final class ErrorAction implements b_2 {

	private final DataCallback listener;

	private ErrorAction(DataCallback listener) {
		this.listener = listener;
	}

	public static b_2 create(DataCallback listener) {
		return new ErrorAction(listener);
	}

	@Override
	public void a(Object o) {
		GuildLegionManager.dispatchError(listener, (Throwable) o);
	}
}
