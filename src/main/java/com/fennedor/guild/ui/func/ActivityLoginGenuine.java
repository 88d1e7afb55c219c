/*
 * Logs in with a phone number and password. initData binds both fields, fills the phone field with
 * the last number used, and wires the title bar's right text, the forgot-password link and the
 * login button to handlers. submitLogin validates the input and the network, then runs the login
 * request in an Rx chain and keeps the subscription in loginSubscription. Success and error both
 * end in handleLoginResult, with an error passed as null.
 */
package com.fennedor.guild.ui.func;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.PlatformActionListener;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.ThirdPartyLoginActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.NetworkUtils;
import com.fennedor.guild.util.prefs.AppPreferences;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.LoginEditText;
import com.fennedor.guild.view.TitleBar;

/**
 * 登录页面
 */
public class ActivityLoginGenuine extends ThirdPartyLoginActivity implements PlatformActionListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private TitleBar titleBar;


    /**
     * A failed request is handled as a null result, so one code path covers both outcomes.
     */
    void onLoginError(Throwable throwable) {
        handleLoginResult((ApiResult) null);
    }

    void onLoginSuccess(ApiResult jsonable) {
        handleLoginResult(jsonable);
    }

    /**
     * The third argument is unused; only the phone and password reach the API.
     */
    static ApiResult loginRequest(String tel, String password, Object o) {
        return GuildApi.getInstance().login(tel, password);
    }

    void onRegisterClick(View v) {
        openRegister();
    }

    /**
     * All three checks return early on failure; isEmptyWithToast and isOfflineWithDefaultToast return
     * true when the check fails.
     */
    private void submitLogin() {
        boolean phoneValid = CommonUtils.isPhoneValid(phoneInput, R.string.pls_input_valid_phone_num);
        if (!phoneValid) {
            return;
        }
        boolean pass = CommonUtils.isEmptyWithToast(passwordInput, R.string.pls_input_password);
        if (pass) {
            return;
        }
        boolean offline = NetworkUtils.isOfflineWithDefaultToast();
        if (offline) {
            return;
        }
        // Loading is shown only after every check has passed, so rejected input never leaves a
        // loading state behind.
        showLoading(false);
        // Hides the keyboard before the request starts.
        CommonUtils.hideKeyboard(passwordInput);


        String phone = CommonUtils.getText(phoneInput);
        String pwd = CommonUtils.getText(passwordInput);

        // Results are observed on the main thread so that handleLoginResult can update the UI.
        loginSubscription = RxHelper.nothingInBackground()
                .map(GenuineLoginRequestFunc.create(phone, pwd))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(GenuineLoginSuccessAction.create(this), GenuineLoginErrorAction.create(this));
    }

    void onLoginClick(View v) {
        submitLogin();
    }

    void onForgetPasswordClick(View v) {
        openActivity(ActivityFindPassword.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_genuine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = (TitleBar) findView(R.id.title_bar);
        // The left title button gets the default listener for this activity.
        titleBar.setLeftButDefaultListener(activity);

        LoginEditText vs = (LoginEditText) findView(R.id.let_phone);
        phoneInput = vs.editText;
        LoginEditText passwordEt = (LoginEditText) findView(R.id.let_password);
        passwordInput = passwordEt.editText;
        // Prefills the phone field with the last stored login phone.
        phoneInput.setText(AppPreferences.getLastLoginPhone());

        titleBar.setRightTextListener(GenuineLoginClickListener.create(this));
        findViewAndClick(R.id.txt_forget_password, GenuineLoginSecondaryClickListener.create(this));
        findViewAndClick(R.id.but_login, GenuineLoginTertiaryClickListener.create(this));
    }

}
