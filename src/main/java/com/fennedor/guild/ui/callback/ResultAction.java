package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

import rx.functions.Action1;

/**
 * Adapts an Action1 callback to hand an ApiResult to GuildLegionManager; the incoming object must be an
 * ApiResult or the cast throws.
 */
final class ResultAction implements Action1 {

	private final DataCallback callback;

	private ResultAction(DataCallback callback) {
		this.callback = callback;
	}

	public static Action1 create(DataCallback callback) {
		return new ResultAction(callback);
	}

	@Override
	public void call(Object o) {
		GuildLegionManager.notifyJoinLegionResult(callback, (ApiResult) o);
	}
}
