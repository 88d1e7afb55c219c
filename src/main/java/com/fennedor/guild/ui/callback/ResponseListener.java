/*
 * Receives a join-legion API result through DataCallback.onDataReady and passes it, together with
 * the BaseActivity captured at creation, to GuildLegionManager.showJoinLegionResult.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.json.DataCallback;

final class ResponseListener implements DataCallback {

	private final BaseActivity host;

	private ResponseListener(BaseActivity host) {
		this.host = host;
	}

	public static DataCallback create(BaseActivity host) {
		return new ResponseListener(host);
	}

	@Override
	public void onDataReady(ApiResult result) {
		GuildLegionManager.showJoinLegionResult(host, result);
	}
}
