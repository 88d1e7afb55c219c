/*
 * A confirmation panel with a message and OK and cancel buttons whose results go to a
 * ConfirmListener. initView reads optional message and button texts from styled attributes and
 * applies only those that are non-empty, otherwise the layout's own texts stay. The click handlers
 * onOkClick and onCancelClick lead to confirm and cancel: confirm reports true and leaves the
 * panel showing, cancel dismisses it and then reports false.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.AnimatedVisibilityView;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ViewUtils;

public class TextConfirmView extends AnimatedVisibilityView {

  private TextView contentView;
  private TextView okView;
  private TextView cancelView;

  private ConfirmListener listener;

  public TextConfirmView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void initView(AttributeSet attrs) {
    super.initView(attrs);

    // Indexes 0, 1 and 2 are the message, OK text and cancel text; a missing attribute gives null,
    // which the emptiness checks below skip.
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TextConfirmView);
    String content = typedArray.getString(0);
    String ok = typedArray.getString(1);
    String cancel = typedArray.getString(2);
    typedArray.recycle();

    contentView = (TextView) ViewUtils.findView(this, R.id.txt_content);
    okView = (TextView) ViewUtils.findViewWithClick(this, R.id.txt_ok, TextConfirmViewClickListener.create(this));
    cancelView = (TextView) ViewUtils.findViewWithClick(this, R.id.txt_cancel, TextConfirmViewOkClickListener.create(this));

    if (CommonUtils.isNotEmpty(content)) {
      contentView.setText(content);
    }

    if (CommonUtils.isNotEmpty(ok)) {
      okView.setText(ok);
    }

    if (CommonUtils.isNotEmpty(cancel)) {
      cancelView.setText(cancel);
    }
  }

  final void onOkClick(View view) {
    confirm();
  }

  void onCancelClick(View view) {
    cancel();
  }

  /**
   * Reports true without dismissing, so closing the panel after a confirmation is left to the
   * listener.
   */
  void confirm() {
    if (listener != null) {
      listener.onResult(this, true);
    }
  }

  /**
   * Dismisses before reporting, so the listener sees the panel already closing.
   */
  void cancel() {
    dismiss();
    if (listener != null) {
      listener.onResult(this, false);
    }
  }

  @Override protected int getRootLayoutResId() {
    return R.layout.view_logout_confirm;
  }

  /**
   * The text setters need initView to have found the views first.
   */
  public void setCancelText(String cancel) {
    cancelView.setText(cancel);
  }

  public void setContentText(int contentResId) {
    // Resolves the resource to a string through CommonUtils, then uses the string overload.
    setContentText(CommonUtils.getString(contentResId));
  }

  public void setContentText(String content) {
    contentView.setText(content);
  }

  public void setOkText(String ok) {
    okView.setText(ok);
  }

  public void setOnConfirmListener(ConfirmListener listener) {
    this.listener = listener;
  }

  /**
   * isOk is true for confirmation and false for cancel.
   */
  public interface ConfirmListener {
    void onResult(TextConfirmView confirmView, boolean isOk);
  }
}
