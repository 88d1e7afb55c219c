/*
 * Resets a forgotten password using a phone number, a new password and an SMS verify code.
 * initData binds the three fields, attaches a verify-code timer to the code button and routes the
 * OK button to submitReset. submitReset checks the fields in order, sets resetting, and runs the
 * reset request through an Rx chain whose result comes back on the main thread to onResetResult.
 * The resetting flag blocks a second submission until that result, or an error, has been handled.
 */
package com.fennedor.guild.ui.func;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.VerifyCodeTimer;
import com.fennedor.guild.view.LoginEditText;

/**
 * 找回密码
 */
public class ActivityFindPassword extends BackTitleActivity {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private TextView codeButton;
    /**
     * True from the moment a request is sent until its result is handled. While it is set,
     * submitReset refuses with a toast.
     */
    private boolean resetting;

    /**
     * The OK button runs the reset flow.
     */
    void onOkClick(View v) {
        submitReset();
    }

    /**
     * Finishes the screen only when checkResult accepts the result, which shows either the success
     * or the failure message. resetting is cleared in both cases so the user can try again.
     */
    private void onResetResult(ApiResult result) {
        if (CommonUtils.checkResult(result,
                R.string.reset_password_success_pls_login,
                R.string.reset_password_fail_pls_retry)) {
            finish();
        }
        resetting = false;
    }

    /**
     * The last argument is not used; the call goes straight to the API.
     */
    static ApiResult requestResetPassword(String phone, String pwd, String code, Object o) {
        return GuildApi.getInstance().resetPassword(phone, pwd, code);
    }

    void onResetError(Throwable throwable) {
        // An error is passed on as a null result, so it also goes through onResetResult and clears
        // the resetting flag.
        onResetResult(null);
    }

    void handleResetResult(ApiResult result) {
        onResetResult(result);
    }

    private void submitReset() {
        // The checks run in order and stop at the first failure: pending request, phone, password
        // length, then verify code.
        boolean loading = CommonUtils.showToastIf(resetting, R.string.reset_ing_password_pls_wait);
        if (loading) {
            return;
        }
        if (!CommonUtils.isPhoneValid(phoneInput, R.string.pls_input_valid_phone_num)) {
            return;
        }
        if (!CommonUtils.isPasswordValid(passwordInput, R.string.password_less_than_18_more_than_6)) {
            return;
        }
        // isEmptyWithToast returns true when the code field fails the check, which is the opposite of
        // the two checks above it.
        if (CommonUtils.isEmptyWithToast(codeInput, R.string.pls_input_verify_code)) {
            return;
        }
        String phone = CommonUtils.getText(phoneInput);
        String pwd = CommonUtils.getText(passwordInput);
        String code = CommonUtils.getText(codeInput);
        // Set before subscribing, so a second tap during the request is caught by the first check.
        resetting = true;
        // observeOn delivers both the result and any error on the main thread, where the screen
        // can be finished and toasts shown.
        onSubscription(RxHelper.nothingInBackground()
                .map(FindPasswordRequestFunc.create(phone, code, pwd))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FindPasswordSuccessAction.create(this), FindPasswordErrorAction.create(this)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();

        phoneInput = ((LoginEditText) findView(R.id.let_tel)).editText;
        passwordInput = ((LoginEditText) findView(R.id.let_password)).editText;
        codeInput = ((LoginEditText) findView(R.id.let_code)).editText;
        codeButton = (TextView) findView(R.id.txt_get_verify_code);
        // Sets up the verify-code button for the phone field with code type 2.
        VerifyCodeTimer.start(new VerifyCodeTimer.VerifyCodeTimerBuilder()
                .setHost(this)
                .setCodeButton(codeButton)
                .setPhoneInput(phoneInput)
                .setType(2));

        findViewAndClick(R.id.but_ok, FindPasswordClickListener.create(this));
    }
}
