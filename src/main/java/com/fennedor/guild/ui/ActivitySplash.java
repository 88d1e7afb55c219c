/*
 * Shows the guide pager on first launch. Otherwise it shows a loading layout, and once the 2000
 * timer fires, SplashEventCallback opens ActivityMain and finishes this page.
 */
package com.fennedor.guild.ui;

import com.fennedor.guild.R;
import com.fennedor.guild.base.EmptyPage;
import com.fennedor.guild.ui.func.GuidePagerAdapter;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

public class ActivitySplash extends EmptyPage {

	@Override
	protected void initLayout() {
		if(CommonUtils.isFirstLaunch()) {
			setContentView(new GuidePagerAdapter(activity).createView());
		}else{
			setContentView(R.layout.activity_splash_loading);
			RxHelper.timer(2000).subscribe(SplashEventCallback.create(this));
		}
	}

	void navigateToMain(Long e){
		openActivityAndFinish(ActivityMain.class);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored, so the splash cannot be left early.
		return;
	}
}
