/*
 * Holds one shared, stateless Action whose run posts the legion-created event through
 * LegionCreatedNotification.postLegionCreatedEvent.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.util.rx.Action;

final class SingletonTask implements Action {

	private final static SingletonTask instance=new SingletonTask();

	private SingletonTask() {
	}

	public static Action getInstance() {
		return instance;
	}

	@Override
	public void run() {
		LegionCreatedNotification.postLegionCreatedEvent();
	}

}
