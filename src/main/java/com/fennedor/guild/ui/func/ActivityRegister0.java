/*
 * First registration step: collects a nickname, typed or filled from a random name loaded through
 * GuildApi, and an optional avatar URL, then hands both to ActivityRegister1. requestRandomName
 * runs the lookup through an Rx chain, and applyRandomName handles the result on the main thread.
 * The avatar URL arrives through onActivityResult after ActivityPickAvatar. userName and avatarUrl
 * are written in onSaveInstanceState and read back in initData so they survive recreation, and a
 * LegionChangedEvent closes the screen.
 */
package com.fennedor.guild.ui.func;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BackTitleActivity;
import com.fennedor.guild.event.LegionChangedEvent;
import com.fennedor.guild.ui.me.ActivityPickAvatar;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.view.LoginEditText;

/**
 * 注册第一步：昵称头像
 */
public class ActivityRegister0 extends BackTitleActivity {
  private ImageView avatarView;
  private EditText nameInput;
  private String userName;
  private String avatarUrl;
  private final String userNameKey = "user_name";
  private final String userAvatarKey = "user_avatar";
  /**
   * Keeps random-name requests from overlapping: it is set when a request starts and cleared in
   * applyRandomName on both the success and the error path.
   */
  private boolean requesting;

  @Override protected int getLayoutId() {
    return R.layout.activity_register_0;
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // userName changes only when a random name is applied or restored; text typed into nameInput
    // is not copied into it.
    outState.putString(userNameKey, userName);
    outState.putString(userAvatarKey, avatarUrl);
  }

  /**
   * Common end of both request paths, and the error path passes null. The name is applied only if
   * checkResult accepts the result and random_user_name is non-empty, while requesting is cleared
   * in every case so the random button works again.
   */
  private void applyRandomName(ApiResult apiResult) {
    if (CommonUtils.checkResult(apiResult, R.string.get_random_name_fail_pls_retry)) {
      String randomName = apiResult.json.optString("random_user_name");
      if (CommonUtils.isNotEmpty(randomName)) {
        userName = randomName;
        nameInput.setText(randomName);
        // Places the cursor after the last character, for example at index 6 for a six-character
        // name.
        nameInput.setSelection(randomName.length());
      }
    }
    requesting = false;
  }

  void onRandomNameResult(ApiResult apiResult) {
    applyRandomName(apiResult);
  }

  void onRandomNameError(Throwable throwable) {
    applyRandomName(null);
  }

  /**
   * Ignores its argument and returns the result of GuildApi.loadUserRandom.
   */
  static ApiResult fetchRandomName(Object whatever) {
    return GuildApi.getInstance().loadUserRandom();
  }

  void onRandomClick(View view) {
    requestRandomName();
  }

  void onAvatarClick(View view) {
    ActivityPickAvatar.start(activity);
  }

  void onNextStepClick(View view) {
    goToNextStep();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result with request code 2050 and non-null data is used; the URL in the "data"
    // extra replaces any earlier avatar.
    if (resultCode == RESULT_OK && requestCode == 2050 && data != null) {
      avatarUrl = data.getStringExtra("data");
      activity.loadAvatar(avatarView, avatarUrl);
    }
  }

  @Override public void onEvent(Object event) {
    super.onEvent(event);
    if (event instanceof LegionChangedEvent) {
      finish();
    }
  }

  @Override protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    showBackButton();
    findViewAndClick(R.id.img_random, RegisterViewClick.create(this));
    nameInput = ((LoginEditText) findView(R.id.let_name)).editText;
    avatarView = (ImageView) findViewAndClick(R.id.img_avatar, RegisterViewClick2.create(this));
    findViewAndClick(R.id.but_next_step, RegisterViewClick3.create(this));

    // On a fresh start savedInstanceState is null, so both fields take whatever
    // CommonUtils.getExtra returns for a null bundle.
    userName = CommonUtils.getExtra(savedInstanceState, userNameKey);
    avatarUrl = CommonUtils.getExtra(savedInstanceState, userAvatarKey);

    if (CommonUtils.isNotEmpty(userName)) {
      nameInput.setText(userName);
    }
    if (CommonUtils.isNotEmpty(avatarUrl)) {
      activity.loadAvatar(avatarView, avatarUrl);
    }
  }

  private void requestRandomName() {
    if (!requesting) {
      requesting = true;
      // observeOn moves delivery to the main thread before the subscribers run, because
      // applyRandomName writes to nameInput.
      rx.Subscription subscription = RxHelper.nothingInBackground()
          .map(RegisterMapFunction.getInstance())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(RegisterSuccessConsumer.create(this), RegisterErrorConsumer.create(this));
      onSubscription(subscription);
    }
  }

  /**
   * The nickname is read from the field at click time, and avatarUrl is passed on as is, whether
   * or not an avatar was picked.
   */
  private void goToNextStep() {
    // 用户昵称不可以为空
    if (!CommonUtils.isEmptyWithToast((TextView) nameInput, R.string.user_name_can_not_be_empty)) {
      // 到下一页
      ActivityRegister1.start(this, CommonUtils.getText(nameInput), avatarUrl);
    }
  }
}
