package com.fennedor.guild.ui.callback;

import com.fennedor.guild.entity.Legion;

/**
 * Stateless, so one shared instance serves every request; the emitted item must be a Legion.
 */
final class JoinLegionMapper implements b.c.e
{
	private final static JoinLegionMapper instance = new JoinLegionMapper();

	private JoinLegionMapper()
	{
	}

	public static b.c.e of()
	{
		return instance;
	}

	@Override
	public Object a(Object o)
	{
		return GuildLegionManager.requestJoinLegion((Legion) o);
	}
}
