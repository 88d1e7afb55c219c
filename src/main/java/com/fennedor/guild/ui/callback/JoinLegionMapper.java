/*
 * Shared stateless mapper for the join-legion stream: the Legion item emitted by RxHelper.just is
 * cast and sent to requestJoinLegion.
 */
package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

final class JoinLegionMapper implements rx.functions.Func1
{
	private final static JoinLegionMapper instance = new JoinLegionMapper();

	private JoinLegionMapper()
	{
	}

	public static rx.functions.Func1 of()
	{
		return instance;
	}

	@Override
	public Object call(Object o)
	{
		return GuildLegionManager.requestJoinLegion((Legion) o);
	}
}
