/*
 * Signs a user in through QQ or WeChat using ShareSDK, then through the guild API. A button click
 * shows a loading dialog and starts platform authorization with this activity as listener; cancel
 * or error only dismisses the dialog. On completion, the platform's stored profile becomes an
 * SnsUser. That user is sent with GuildApi.loginThirdParty inside an Rx chain whose result arrives
 * on the Android main thread, and CommonUtils.checkResult checks it with a login-failed message. A
 * passing result finishes the activity, and release cancels the login subscription.
 */
package com.fennedor.guild.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.SnsUser;
import com.fennedor.guild.event.GuildDissolveEvent;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.event.LoginSuccessEvent;
import com.fennedor.guild.ui.func.ActivityRegister0;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.HashMap;

/**
 * 第三方登录 QQ 微信登录
 *
 */
public abstract class ThirdPartyLoginActivity extends BaseActivity implements PlatformActionListener {

    private String TAG = "Login";
    protected rx.Subscription loginSubscription;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both buttons lead to authorize and differ only in the platform name.
        findViewAndClick(R.id.tv_login_by_qq, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onQqClick(v);
            }
        });

        findViewAndClick(R.id.tv_login_by_wx, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatClick(v);
            }
        });
    }

    void onWechatClick(View v) {
        String snsSite = Wechat.NAME;
        authorize(snsSite);
    }

    void onQqClick(View v) {
        String snsSite = QQ.NAME;
        authorize(snsSite);
    }

    /**
     * The SDK is initialised on each attempt before the platform is looked up. SSOSetting(false)
     * is set before authorize, and the callbacks come back to onComplete, onCancel or onError.
     */
    private void authorize(String snsSite) {
        showLoading(false);
        ShareSDK.initSDK(getApplicationContext());
        Platform platform = ShareSDK.getPlatform(snsSite);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e(TAG, platform.getName() + " onCancel " + i);
        dismissLoading();
    }

    @Override
    public void onComplete(Platform platform, int state, HashMap<String, Object> arg2) {
        Log.e(TAG, platform.getName() + " onComplete");
        PlatformDb platformDb = platform.getDb();
        String token = platformDb.getToken();
        String nickname = platformDb.getUserName();
        String logoPath = platformDb.getUserIcon();
        String openId = platformDb.getUserId();
        String uid = platform.getId();
        String gender = platformDb.getUserGender();

        // The profile name, icon and user id from the platform store fill the SnsUser. Type 1
        // marks QQ and 2 marks WeChat; any other platform leaves the type unset.
        final SnsUser snsUser = new SnsUser();
        snsUser.setName(nickname);
        snsUser.setAvatar(logoPath);
        snsUser.setSnsId(openId);
        if (platform.getName() == QQ.NAME) {
            snsUser.setType(1);
        } else if (platform.getName() == Wechat.NAME) {
            snsUser.setType(2);
        }
        new DialogDismissHandler(this).dismiss();
        // Kept in a field so release can cancel the request if the activity goes away first.
        loginSubscription = RxHelper.nothingInBackground()
                .map(new rx.functions.Func1() {
                    @Override
                    public Object call(Object o) {
                        return requestLogin(snsUser, o);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginSuccess((ApiResult) o);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onLoginError((Throwable) o);
                    }
                });
    }

    /**
     * Static, and ignores its second argument, which is the item emitted into the map step.
     */
    static ApiResult requestLogin(SnsUser snsUser, Object o) {
        return GuildApi.getInstance().loginThirdParty(snsUser);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e(TAG, platform.getName() + " onError");
        dismissLoading();
    }

    /**
     * A failed request is treated as a null result, so it takes the same path as a rejected login.
     */
    void onLoginError(Throwable throwable) {
        handleLoginResult(null);
    }

    void onLoginSuccess(ApiResult loginResult) {
        handleLoginResult(loginResult);
    }

    /**
     * The loading dialog is dismissed in both cases; only a passing check finishes the activity.
     */
    protected void handleLoginResult(ApiResult apiResult) {
        boolean checkSuccess = CommonUtils.checkResult(apiResult, R.string.login_fail_pls_retry);
        if (checkSuccess) {
            finish();
        }
        dismissLoading();
    }

    @Override
    public void onEvent(Object object) {
        // Any of these three event types closes the screen.
        if (object instanceof LoginSuccessEvent || object instanceof GuildDissolveEvent
                || object instanceof LegionChangedEvent) {
            finish();
        }
    }

    protected void openRegister() {
        openActivity(ActivityRegister0.class);
    }

    @Override
    protected void release() {
        RxHelper.unsubscribeIfActive(loginSubscription);
    }
}
