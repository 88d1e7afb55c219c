/*
 * Panel of invite buttons that shares a fixed invitation through ShareSDK. The QQ and WeChat
 * buttons route through their click listeners to shareTo with the matching platform name. shareTo
 * initialises the SDK, builds parameters that differ between the WeChat family and other
 * platforms, registers this panel as the result listener and starts the share. The completion,
 * error and cancel callbacks are all empty, so the panel does nothing with the outcome.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;

import java.util.HashMap;

public class InviteSharePanel extends BaseView implements
		PlatformActionListener {

	public InviteSharePanel(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.header_contact;
	}

	@Override
	protected void initViews() {
		findViewWithClick(R.id.tv_invite_qq, InviteQqClickListener.create(this));
		findViewWithClick(R.id.tv_invite_wx, InviteWxClickListener.create(this));
	}

	void onWechatClick(View view) {
		shareToWechat();
	}

	void onQqClick(View view) {
		shareToQq();
	}

	private void shareTo(String name) {
		ShareSDK.initSDK(activity.getApplicationContext());
		Platform platform = ShareSDK.getPlatform(name);
		// If the platform already holds a valid authorization, it is removed before sharing.
		if (platform.isValid()) {
			platform.removeAccount();
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("神秘邀请");
		sp.setText("我正在玩一款吊炸天的App。。");
		sp.setImageUrl("http://images.example/image/logo.png");
		// WeChat and Moments get a webpage share with a url. Any other platform, here QQ, gets
		// title and site links instead.
		if (name.equals(Wechat.NAME) || name.equals(WechatMoments.NAME)) {
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl("http://www.invite.example");
		} else {
			sp.setTitleUrl("http://www.invite.example");
			sp.setSite("示例站点");
			sp.setSiteUrl("http://www.invite.example");
		}
		platform.setPlatformActionListener(this);
		platform.SSOSetting(false);
		platform.share(sp);
	}

	private void shareToQq() {
		shareTo(QQ.NAME);
	}

	private void shareToWechat() {
		shareTo(Wechat.NAME);
	}

	/**
	 * Called by the platform when a share finishes; it is left empty, as are onError and onCancel
	 * below.
	 */
	@Override
	public void onComplete(Platform platform, int i,
						   HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
}
