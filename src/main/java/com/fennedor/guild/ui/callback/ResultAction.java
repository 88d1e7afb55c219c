package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.json.DataCallback;

import b.c.b_2;

/**
 * Adapts a b_2 callback to hand an ApiResult to GuildLegionManager; the incoming object must be an
 * ApiResult or the cast throws.
 */
final class ResultAction implements b_2 {

	private final DataCallback callback;

	private ResultAction(DataCallback callback) {
		this.callback = callback;
	}

	public static b_2 create(DataCallback callback) {
		return new ResultAction(callback);
	}

	@Override
	public void a(Object o) {
		GuildLegionManager.dispatchResult(callback, (ApiResult) o);
	}
}
