/*
 * Second registration step: takes the nickname and avatar URL sent by start, then gathers phone,
 * password, SMS code and an optional invitation code and submits them. All of these values collect
 * on the single user field, which the Rx chain in submitRegister carries from the avatar value
 * through three map steps. withAvatar and sendRegister are package-visible entry points for
 * updating that user and posting it. The outcome comes back on the main thread and goes through
 * onRegisterResult for both success and error.
 */
package com.fennedor.guild.ui.func;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.upload.ImageUploader;
import com.fennedor.guild.util.VerifyCodeTimer;
import com.fennedor.guild.view.LoginEditText;

/**
 * 注册第二步：手机验证码
 */
public class ActivityRegister1 extends BackTitleActivity {
  private final int countdownMillis = 60000;
  private final int debounceMillis = 500;
  /**
   * Filled in place: name and avatar in initData, phone and password in submitRegister, and the
   * avatar again in withAvatar.
   */
  private User user = new User();
  private TextView getCodeButton;
  private rx.Subscription subscription;
  private EditText phoneInput;
  private EditText passwordInput;
  private EditText codeInput;
  private EditText inviteCodeInput;

  @Override protected int getLayoutId() {
    return R.layout.activity_register_1;
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    String userName = getIntent().getStringExtra("user_name");
    // Without a nickname it shows a toast and returns before any view is looked up, so the inputs
    // stay null and the OK button gets no handler.
    if (CommonUtils.isEmptyWithToast(userName, R.string.user_name_can_not_be_empty)) {
      return;
    }
    showBackButton();
    String userAvatar = getIntent().getStringExtra("user_avatar");

    user.setName(userName);
    user.setAvatar(userAvatar);

    phoneInput = ((LoginEditText) findView(R.id.let_tel)).editText;
    passwordInput = ((LoginEditText) findView(R.id.let_password)).editText;
    codeInput = ((LoginEditText) findView(R.id.let_code)).editText;
    inviteCodeInput = (EditText) findView(R.id.edit_invite_code);
    getCodeButton = (TextView) findView(R.id.txt_get_verify_code);
    VerifyCodeTimer.start(new VerifyCodeTimer.VerifyCodeTimerBuilder().setHost(this)
        .setCodeButton(getCodeButton).setPhoneInput(phoneInput).setType(1));
    findViewAndClick(R.id.but_ok, Register1ViewClick.create(this));
  }

  /**
   * Reads the invitation code from its field at call time and posts the user passed in, which
   * shadows the field of the same name, together with the verification code.
   */
  ApiResult sendRegister(String verifyCode, User user) {
    String invitationCode = CommonUtils.getText(inviteCodeInput);
    return GuildApi.getInstance().register(user, verifyCode, invitationCode);
  }

  /**
   * Replaces the avatar on the shared user and returns that same instance, so later steps see the
   * change.
   */
  User withAvatar(String avatarUrl) {
    user.setAvatar(avatarUrl);
    return user;
  }

  /**
   * @param userName 用户昵称
   * @param userAvatar 头像地址
   */
  public static void start(Activity activity, String userName, String userAvatar) {
    // These extra keys must match the ones initData reads.
    Intent intent = new Intent(activity, ActivityRegister1.class);
    intent.putExtra("user_name", userName);
    intent.putExtra("user_avatar", userAvatar);
    activity.startActivity(intent);
  }

  private void submitRegister() {
    // The checks run in the order phone, password, code. The first one that fails shows its toast
    // and stops, so no loading indicator appears and no request starts.
    if (!CommonUtils.isPhoneValid((TextView) phoneInput, R.string.pls_input_valid_phone_num)) {
      return;
    }

    if (!CommonUtils.isPasswordValid(passwordInput, R.string.password_less_than_18_more_than_6)) {
      return;
    }

    if (CommonUtils.isEmptyWithToast((TextView) codeInput, R.string.pls_input_verify_code)) {
      return;
    }
    showLoading(false);
    // The values are copied out of the fields before the chain starts, so edits made while the
    // request runs don't change what is sent.
    final String phone = CommonUtils.getText(phoneInput);
    final String password = CommonUtils.getText(passwordInput);
    final String code = CommonUtils.getText(codeInput);
    user.setTelephone(phone);
    user.setPassword(password);
    // The chain starts from the current avatar value and passes through three map steps, the last
    // built with the verification code; observeOn delivers the outcome on the main thread.
    subscription = RxHelper.just(user.getAvatar())
        .map(Register1StringFunction.getInstance())
        .map(Register1StringFunction2.create(this))
        .map(Register1UserFunction.create(this, code))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(Register1SuccessConsumer.create(this), Register1ErrorConsumer.create(this));
    onSubscription(subscription);
  }

  void onOkClick(View view) {
    submitRegister();
  }

  static String uploadAvatar(String source) {
    return ImageUploader.upload(source);
  }

  /**
   * Finishes the screen only when checkResult accepts the result; the loading indicator is
   * dismissed on every path, errors included.
   */
  private void onRegisterResult(ApiResult apiResult) {
    if (CommonUtils.checkResult(apiResult, R.string.register_fail_pls_retry)) {
      finish();
    }
    dismissLoading();
  }

  void onRegisterResponse(ApiResult apiResult) {
    onRegisterResult(apiResult);
  }

  void onRegisterError(Throwable throwable) {
    // The throwable is turned into an ApiResult so that errors take the same path as server
    // responses.
    onRegisterResult(RxHelper.toErrorMessage(throwable));
  }
}
