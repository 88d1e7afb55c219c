/*
 * Header of the legion management screen. It shows the legion's flag and phone number and offers
 * the announcement list, flag selection and a phone change confirmed by a verification code.
 * initViews finds the views and wires the flag, announcement and phone entries to small listener
 * classes that call back into this header. It also starts VerifyCodeTimer bound to the phone input
 * and the get-code button. setLegion fills the flag and phone fields and must run after initViews.
 */
package com.fennedor.guild.ui.legion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseView;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.VerifyCodeTimer;

public class ManageLegionHeader extends BaseView {

  public ImageView flagView;
  public TextView editView;
  private TextView telephoneView;
  private View announcementView;

  EditText telephoneInput;
  EditText codeInput;
  private View telephoneCodeLayout;

  /**
   * Assigned only by setLegion with a non-null value. openAnnouncement reads its id, so a legion
   * must have been set first.
   */
  private Legion legion;

  public ManageLegionHeader(final BaseActivity activity) {
    super(activity);
  }

  void onTelephoneClick(View view) {
    showTelephoneEdit();
  }

  void onAnnouncementClick(View view) {
    openAnnouncement();
  }

  final void onFlagClick(View view) {
    ActivitySelectLegionFlag.start(activity);
  }

  private void openAnnouncement() {
    ActivityLegionNoticeList.start(activity, legion.getId());
  }

  /**
   * INVISIBLE keeps the phone line's space while the phone-and-code layout is shown; the keyboard
   * then opens on the phone input.
   */
  private void showTelephoneEdit() {
    telephoneView.setVisibility(View.INVISIBLE);
    telephoneCodeLayout.setVisibility(View.VISIBLE);

    CommonUtils.showKeyboard(telephoneInput);
  }

  @Override protected void initViews() {
    flagView = (ImageView) findViewWithClick(R.id.img_flag, ManageLegionFlagClick.create(this));

    announcementView = findViewWithClick(R.id.txt_legion_announcement, ManageLegionAnnouncementClick.create(this));
    telephoneView =
        (TextView) findViewWithClick(R.id.txt_change_telephone, ManageLegionTelephoneClick.create(this));

    editView = (TextView) findView(R.id.txt_edit);

    telephoneCodeLayout = findView(R.id.rl_telephone_code);
    telephoneInput = (EditText) findView(R.id.et_telephone);
    codeInput = (EditText) findView(R.id.et_code);

    TextView verifyView = (TextView) findView(R.id.txt_get_verify_code);
    // The builder links the phone input and the get-code button, and type 4 is passed to the timer
    // unchanged.
    VerifyCodeTimer.start(new VerifyCodeTimer.VerifyCodeTimerBuilder()
        .setHost(activity)
        .setPhoneInput(telephoneInput)
        .setCodeButton(verifyView)
        .setType(4));
  }

  @Override protected int getLayoutId() {
    return R.layout.header_manage_legion;
  }

  public void setLegion(Legion legion) {
    // A null legion is ignored, and the one set earlier, if any, stays shown.
    if (legion != null) {
      this.legion = legion;
      activity.loadImage(flagView, this.legion.getFlagUrl(), R.mipmap.img_default_9x5);

      // Displays, for example, "12345 (点击修改)", while the input is prefilled with the bare number
      // so editing starts from it.
      telephoneView.setText(String.format("%s (点击修改)", this.legion.getTelephone()));
      telephoneInput.setText(this.legion.getTelephone());
    }
  }
}
