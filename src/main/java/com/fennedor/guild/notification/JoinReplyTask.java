/*
 * Wraps a LegionJoinReplyNotice as an Action so that the notice's constructor can hand its
 * syncLocalData to RxHelper.runInBackground.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.util.rx.Action;

final class JoinReplyTask implements Action {
	private final LegionJoinReplyNotice owner;

	private JoinReplyTask(LegionJoinReplyNotice owner){
		this.owner=owner;
	}

	public static Action create(LegionJoinReplyNotice owner){
		return new JoinReplyTask(owner);
	}

	@Override
	public void run(){
		owner.syncLocalData();
	}
}
