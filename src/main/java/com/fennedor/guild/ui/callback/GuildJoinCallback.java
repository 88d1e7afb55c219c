/*
 * Callback bound to an activity and the guild being joined; on completion showJoinGuildResult
 * dismisses the loading view and, if the result passes, shows a dialog naming that guild.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.json.DataCallback;

final class GuildJoinCallback implements DataCallback
{
	private final BaseActivity activity;
	private final Guild guild;

	private GuildJoinCallback(BaseActivity activity, Guild item)
	{
		this.activity = activity;
		guild = item;
	}

	public static DataCallback of(BaseActivity activity, Guild item)
	{
		return new GuildJoinCallback(activity, item);
	}

	@Override
	public void onDataReady(ApiResult data)
	{
		GuildLegionManager.showJoinGuildResult(activity, guild, data);
	}
}
