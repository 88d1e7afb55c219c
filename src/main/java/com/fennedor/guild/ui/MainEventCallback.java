/*
 * Holds the page and the event until the timer emits, then casts the tick to Long; RxJava's timer
 * emits a Long, so the cast holds.
 */
package com.fennedor.guild.ui;

import rx.functions.Action1;

/**
 * Bridges an Rx timer tick to ActivityMain.showUpdateDialog with the captured event.
 */
final class MainEventCallback implements Action1{

	private final ActivityMain activity;
	private final Object event;

	private MainEventCallback(ActivityMain activity, Object event){
		this.activity=activity;
		this.event=event;
	}

	public static Action1 create(ActivityMain activity, Object event){
		return new MainEventCallback(activity, event);
	}

	@Override
	public void call(Object aLong){
		this.activity.showUpdateDialog(this.event, ((Long) aLong));
	}

}
