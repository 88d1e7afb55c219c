package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback to route a Throwable to GuildLegionManager; any other object type fails
 * the cast.
 */
final class ErrorAction implements Action1 {

	private final DataCallback listener;

	private ErrorAction(DataCallback listener) {
		this.listener = listener;
	}

	public static Action1 create(DataCallback listener) {
		return new ErrorAction(listener);
	}

	@Override
	public void call(Object o) {
		GuildLegionManager.notifyJoinLegionError(listener, (Throwable) o);
	}
}
