/*
 * Fluent builder for the app's standard dialog. Setters record the title, content, OK text,
 * cancelable flag and OK listener; build() creates the Dialog and inflates its root layout once;
 * show() or display() puts it on screen. build must be called before show or display, because both
 * use the dialog and container that only build creates. The title and OK text setters also update
 * the live views once build has run, while content is applied only by show(). The close and OK
 * buttons reach the private click handlers through separate listener classes and the static
 * bridges.
 */
package com.fennedor.guild.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ViewUtils;

public class DialogBuilder {

    private Context context;
    private LayoutInflater inflater;
    private Dialog dialog;

    /**
     * Controls back-key cancel, outside-touch cancel and whether the close button is visible. It
     * is read only in build().
     */
    private boolean cancelable = true;
    private String title;

    /**
     * Zero means unset: build() then uses 85% of the screen width and a wrap-content height.
     */
    private int width;
    private int height;

    /*动画style*/
    private int animStyle = R.style.style_dialog_anim;
    private View.OnClickListener okListener;
    /**
     * When true, tapping OK dismisses the dialog before the OK listener runs.
     */
    private boolean autoDismiss = true;
    private String okText;

    private View rootView;
    private LinearLayout container;

    private TextView titleView;
    private ImageView closeButton;
    private TextView okButton;

    /**
     * Set only by setTitle, so the title view stays gone unless a title is given.
     */
    private boolean showTitle;
    private String content;
    private TextView contentView;
    private View customView;

    private DialogBuilder() {
    }

    public static DialogBuilder create(Context context) {
        DialogBuilder dialogFactory = new DialogBuilder();
        dialogFactory.context = context;
        dialogFactory.inflater = LayoutInflater.from(context);
        return dialogFactory;
    }

    /**
     * Package-level bridges that let the separate listener classes call the private click
     * handlers.
     */
    static void callCloseClick(DialogBuilder builder, View view) {
        builder.onCloseClick(view);
    }

    static void callOkClick(DialogBuilder builder, View view) {
        builder.onOkClick(view);
    }

    public DialogBuilder setTitle(int stringId) {
        return this.setTitle(context.getString(stringId));
    }

    /**
     * Before build, the title is stored and applied when build inflates the view. After build, the
     * live view is updated and shown at once.
     */
    public DialogBuilder setTitle(String title) {
        this.title = title;
        this.showTitle = true;
        if (titleView != null) {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }


    public DialogBuilder setOkText(int stringId) {
        return this.setOkText(context.getString(stringId));
    }

    public DialogBuilder setOkText(String text) {
        this.okText = text;
        if (okButton != null) {
            okButton.setText(this.okText);
        }
        return this;
    }

    public DialogBuilder setContent(int stringId) {
        return this.setContent(context.getString(stringId));
    }

    /**
     * Only stored here. show() writes it into the content view, so a later change needs another
     * show().
     */
    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    /**
     * autoDismiss is optional. With no extra argument it falls back to true, so setOkListener(l)
     * keeps dismiss-on-OK.
     */
    public DialogBuilder setOkListener(View.OnClickListener okListener, Boolean... autoDismiss) {
        this.okListener = okListener;
        this.autoDismiss = CommonUtils.firstOrDefault(autoDismiss, true);
        return this;
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The dialog is already closing when the listener runs. With autoDismiss false, the listener
     * must call dismiss itself.
     */
    private void onOkClick(View view) {
        if (this.autoDismiss) {// 点击确定时默认会dismiss当前dialog
            this.dismiss();
        }
        if (null != okListener) {
            okListener.onClick(view);
        }
    }

    public void dismiss() {
        // Does nothing if build has not run or the dialog is already hidden.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public DialogBuilder build() {
        // A second call throws, because the views and listeners are bound to one dialog instance.
        if (null != dialog) {
            throw new GuildRuntimeException("build method can only call once !!");
        }
        dialog = new Dialog(context, R.style.style_dialog);
        Window window = dialog.getWindow();
        if (animStyle > 0) {
            window.setWindowAnimations(animStyle);// 设置窗口弹出动画
        }
        if (width == 0) {
            // Example: on a 1080-pixel-wide screen this gives roughly 918 pixels.
            width = DisplayUtils.fractionOfScreenWidth(0.85f);
        }
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.setCancelable(cancelable);
        // The same flag governs both the back key and touches outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);

        rootView = inflater.inflate(R.layout.dialog_root, null);
        okButton = (TextView) ViewUtils.findView(rootView, R.id.txt_ok);
        okButton.setText(okText);
        closeButton = (ImageView) ViewUtils.findView(rootView, R.id.but_close);
        titleView = (TextView) ViewUtils.findView(rootView, R.id.txt_title);
        titleView.setText(title);
        container = (LinearLayout) ViewUtils.findView(rootView, R.id.container);

        // 设置操作按钮
        closeButton.setVisibility(cancelable ? View.VISIBLE : View.INVISIBLE);
        // The title is shown only once setTitle has been called.
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // Both listeners hold this builder, so the handlers reach its current state at click time.
        closeButton.setOnClickListener(CloseListener.create(this));
        okButton.setOnClickListener(OkListener.create(this));

        if (null != customView) {// 设置内容custom view
            // The custom view is added to the container at full width and its own height.
            container.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width and height resolved above size the root view inside the dialog.
        ViewGroup.LayoutParams lpNew = new ViewGroup.LayoutParams(this.width, this.height);
        dialog.setContentView(rootView, lpNew);
        return this;
    }

    public DialogBuilder show() {
        // The text view is created on the first show only. It replaces everything in the
        // container, including any custom view; display() leaves a custom view in place.
        if (null == contentView) {
            contentView = new TextView(context);
            int dp5 = DisplayUtils.dpToPxCeil(5);
            int dp10 = DisplayUtils.dpToPxCeil(10);
            int dp40 = DisplayUtils.dpToPxCeil(40);
            int dp100 = DisplayUtils.dpToPxCeil(100);
            contentView.setPadding(dp10, dp5, dp10, dp40);
            // Dark grey opaque text at size 16, centred, with at least 100 dp of height.
            contentView.setTextColor(0xff555555);
            contentView.setTextSize(16);
            contentView.setMinHeight(dp100);
            contentView.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentView.setText(content);
        okButton.setText(okText);
        // Repeated show() calls refresh the text and OK label without showing the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /**
     * 只显示Dialog
     */
    public DialogBuilder display() {
        // Shows whatever build laid out, without adding the text view or applying content.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }
}
