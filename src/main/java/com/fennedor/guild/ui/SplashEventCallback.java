/*
 * Adapts the splash timer's tick to ActivitySplash.navigateToMain, casting the emitted value to
 * the Long that method expects.
 */
package com.fennedor.guild.ui;

import rx.functions.Action1;

final class SplashEventCallback implements Action1 {

	private final ActivitySplash splash;

	private SplashEventCallback(ActivitySplash splash){
		this.splash = splash;
	}

	public static Action1 create(ActivitySplash splash){
		return new SplashEventCallback(splash);
	}

	@Override
	public void call(Object obj) {
		splash.navigateToMain((Long) obj);
	}

}
