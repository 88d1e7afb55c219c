/*
 * Dialog fragment with a title, an OK button, a close button and a content area filled by
 * createContentView. The Builder copies its settings into private fields, and initViews applies
 * them to the views of the dialog_root layout and wires both buttons. Each button dismisses the
 * dialog before any listener runs.
 */
package com.fennedor.guild.base;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ViewUtils;

public class RootDialog extends BaseDialogFragment {
  private boolean hideOk;

  private View.OnClickListener okListener;
  private String content;
  private String okText;
  private String title;
  private TextView okButton;
  private ImageButton closeButton;
  private TextView titleView;
  private View.OnClickListener closeListener;
  private LinearLayout container;
  private boolean hideClose;
  private TextView contentView;

  void onCloseClick(View view) {
    handleClose();
  }

  void onOkClick(View view) {
    handleOk();
  }

  @Override
  protected void initViews() {
    container = ViewUtils.findView(rootView, R.id.container);

    // Subclasses may override createContentView; a null return leaves the container empty.
    View contentView = createContentView();
    if (contentView != null) {
      container.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    okButton = ViewUtils.findView(rootView, R.id.txt_ok);

    if (hideOk) {
      okButton.setVisibility(View.GONE);
    }
    closeButton = ViewUtils.findView(rootView, R.id.but_close);
    if (hideClose) {
      closeButton.setVisibility(View.GONE);
    }
    titleView = ViewUtils.findView(rootView, R.id.txt_title);
    // Title and OK text are applied only when non-empty; otherwise the layout's own text stays.
    if (CommonUtils.isNotEmpty(title)) {
      titleView.setText(title);
    }
    if (CommonUtils.isNotEmpty(okText)) {
      okButton.setText(okText);
    }

    okButton.setOnClickListener(RootDialogOkListener.create(this));
    closeButton.setOnClickListener(RootDialogCloseListener.create(this));
  }

  protected void handleOk() {
    // The dialog is dismissed before the callback, so the listener runs while it is already
    // closing and receives the OK button as its view.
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
    return R.layout.dialog_root;
  }

  public static class Builder {
    private String content;
    private String okText;
    private View.OnClickListener okListener;
    private View.OnClickListener closeListener;
    private boolean hideOk;
    private String title;
    private boolean hideClose;
    /**
     * Defaults to true and is applied through setCancelable in build.
     */
    private boolean cancelable = true;

    /**
     * Resolves the string resource immediately through CommonUtils.getString and stores the result
     * as the content.
     */
    public Builder setContentRes(int okRes) {
      return setContent(CommonUtils.getString(okRes));
    }

    public Builder setOkListener(View.OnClickListener l) {
      okListener = l;
      return this;
    }

    public Builder setContent(String content) {
      this.content = content;
      return this;
    }

    public Builder setOkTextRes(int okRes) {
      return setOkText(CommonUtils.getString(okRes));
    }

    /**
     * Each call returns a new dialog carrying the builder's current field values, so one builder
     * can produce several dialogs.
     */
    public RootDialog build() {
      RootDialog dialog = new RootDialog();
      dialog.okText = okText;
      dialog.okListener = okListener;
      dialog.closeListener = closeListener;
      dialog.content = content;
      dialog.hideOk = hideOk;
      dialog.title = title;
      dialog.hideClose = hideClose;
      dialog.setCancelable(cancelable);
      return dialog;
    }

    public Builder setOkText(String okText) {
      this.okText = okText;
      return this;
    }
  }

  /**
   * Builds a centered TextView for the content with 10 dp side padding, 5 dp top padding, 40 dp
   * bottom padding, a 100 dp minimum height and 16 sp opaque gray text; dp values are converted to
   * pixels by DisplayUtils.dpToPxCeil. It calls getActivity, so it must run while the fragment is
   * attached, as it does from initViews.
   */
  public View createContentView() {
    contentView = new TextView(getActivity());
    int paddingVertical=DisplayUtils.dpToPxCeil(5);
    int paddingHorizontal=DisplayUtils.dpToPxCeil(10);
    int paddingBottom=DisplayUtils.dpToPxCeil(40);
    int minHeight=DisplayUtils.dpToPxCeil(100);
    contentView.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingBottom);
    contentView.setTextColor(0xFF555555);
    contentView.setTextSize(16);
    contentView.setText(content);
    contentView.setMinHeight(minHeight);
    contentView.setGravity(Gravity.CENTER);

    return contentView;
  }
}
