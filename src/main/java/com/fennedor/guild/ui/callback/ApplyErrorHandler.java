/*
 * Adapts an RxJava error consumer for friend requests: the Throwable the stream delivers is cast
 * and passed, with the stored callbacks, to LegionApplyManager.handleApplyError.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.json.DataCallback;

final class ApplyErrorHandler implements rx.functions.Action1
{
	private final LegionApplyManager manager;
	private final DataCallback[] callbacks;

	private ApplyErrorHandler(LegionApplyManager manager, DataCallback[] callbacks)
	{
		this.manager = manager;
		this.callbacks = callbacks;
	}

	public static rx.functions.Action1 of(LegionApplyManager manager, DataCallback[] callbacks)
	{
		return new ApplyErrorHandler(manager, callbacks);
	}

	@Override
	public void call(Object o)
	{
		// The cast holds because this action is used only in the error position of subscribe,
		// where RxJava passes a Throwable.
		manager.handleApplyError(callbacks, (Throwable) o);
	}
}
