/*
 * Entry screen shown when a login is required, with back, login and register actions. Its login
 * action opens the full form in ActivityLoginGenuine. The static helpers let any screen demand a
 * login: when nobody is logged in, they show a hint, open this screen and report that case.
 */
package com.fennedor.guild.ui.func;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.ThirdPartyLoginActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

/**
 * 伪登陆页面。
 */
public class ActivityLogin extends ThirdPartyLoginActivity implements PlatformActionListener {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewAndClick(R.id.img_back, LoginClickListener.create(this));
        findViewAndClick(R.id.tv_login, LoginSecondaryClickListener.create(this));
        findViewAndClick(R.id.tv_register, LoginTertiaryClickListener.create(this));
    }

    void openLoginForm() {
        openActivity(ActivityLoginGenuine.class);
    }

    void onRegisterClick(View v) {
        openRegister();
    }

    void onCancelClick(View v) {
        finish();
    }

    void onLoginClick(View v) {
        openLoginForm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Uses the default pls_login message as the hint.
     */
    public static boolean requireLogin(BaseActivity activity) {
        return requireLoginWithHint(activity, R.string.pls_login);
    }

    public static boolean requireLoginWithHint(BaseActivity activity, int needLoginResId) {
        return ensureLogin(activity, CommonUtils.getString(needLoginResId));
    }

    /**
     * Returns true when the user is not logged in, so callers can stop. For example, a logged-out
     * user gets the hint, ActivityLogin opens, and the method returns true. A logged-in user gets
     * no toast and the method returns false.
     */
    public static boolean ensureLogin(BaseActivity activity, String hint) {
        boolean logged = UserSession.isLoggedIn();
        if (!logged) {
            CommonUtils.showToast(hint);
            activity.openActivity(ActivityLogin.class);
        }
        return !logged;
    }
}
