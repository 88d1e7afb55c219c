/*
 * Dialog fragment that shows a text message with a title, an OK button and a close button from the
 * dialog_text layout. A Builder copies its settings into private fields, and initViews pushes them
 * into the views and wires both buttons. Each button dismisses the dialog before any listener
 * runs.
 */
package com.fennedor.guild.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;

public class TextDialog extends BaseDialogFragment {
  private boolean hideOk;

  private View.OnClickListener okListener;
  private String content;
  private String okText;
  private String title;
  private TextView contentView;
  private TextView okButton;
  private ImageButton closeButton;
  private TextView titleView;
  private View.OnClickListener closeListener;

  void onCloseClick(View view) {
    handleClose();
  }

  void onOkClick(View view) {
    handleOk();
  }

  @Override
  protected void initViews() {
    contentView = ViewUtils.findView(rootView, R.id.txt_content);
    // The content is set as given, so a null content shows as empty text. The title and OK text
    // below are different: they keep the layout's text when empty.
    contentView.setText(content);
    okButton = ViewUtils.findView(rootView, R.id.txt_ok);
    if (hideOk) {
      okButton.setVisibility(View.GONE);
    }
    // Unlike the OK button, the close button has no option to hide it.
    closeButton = ViewUtils.findView(rootView, R.id.but_close);
    titleView = ViewUtils.findView(rootView, R.id.txt_title);
    if (CommonUtils.isNotEmpty(title)) {
      titleView.setText(title);
    }
    if (CommonUtils.isNotEmpty(okText)) {
      okButton.setText(okText);
    }

    okButton.setOnClickListener(TextDialogOkListener.create(this));

    closeButton.setOnClickListener(TextDialogCloseListener.create(this));
  }

  protected void handleOk() {
    // The dialog is dismissed first; the listener then receives the OK button as its view.
    dismiss();
    if (okListener != null) {
      okListener.onClick(okButton);
    }
  }

  protected void handleClose() {
    dismiss();
    if (closeListener != null) {
      okListener.onClick(closeButton);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_text;
  }

  public static class Builder {
    private String content;
    private String okText;
    private View.OnClickListener okListener;
    private View.OnClickListener closeListener;
    private boolean hideOk;
    private String title;

    /**
     * Resolves the resource to a string right away.
     */
    public Builder setOkTextRes(int okRes) {
      return setOkText(CommonUtils.getString(okRes));
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    /**
     * Each call makes a new dialog with the builder's current values. It does not call
     * setCancelable, so the dialog keeps its default cancelable setting.
     */
    public TextDialog build() {
      TextDialog dialog = new TextDialog();
      dialog.okText = okText;
      dialog.okListener = okListener;
      dialog.closeListener = closeListener;
      dialog.content = content;
      dialog.hideOk = hideOk;
      dialog.title = title;
      return dialog;
    }

    public Builder setOkText(String okText) {
      this.okText = okText;
      return this;
    }
  }
}
