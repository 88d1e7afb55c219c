/*
 * Base for dialogs built from a layout. onCreateView inflates getLayoutId into rootView and then
 * calls initViews, so subclasses can look up views with findView inside initViews. onCreateDialog
 * applies the app's dialog style and window animation. onStart resizes the window each time the
 * dialog starts.
 */
package com.fennedor.guild.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ViewUtils;

/**
 * Description: 通用Dialog的父类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View rootView; // 基准View
    protected LayoutInflater inflater;

    protected abstract void initViews();

    protected abstract int getLayoutId();

    public <T extends View> T findView(int id) {
        return ViewUtils.findView(rootView, id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout is inflated with no parent, so its root width and height attributes are not
        // applied; the window size set in onStart is what counts.
        rootView = inflater.inflate(getLayoutId(), null);

        initViews();

        return rootView;
    }

    /**
     * 将dialog设置为指定的宽度的0.85
     *
     * @param dialog dialog实例
     */
    protected void setDialogWidth(Dialog dialog) {
        int width = DisplayUtils.fractionOfScreenWidth(0.85f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 弹出Dialog
     *
     * @param activity 依赖的Activity
     * @return true, 如果弹出了Dialog
     */
    public boolean show(BaseActivity activity) {
        // When the activity is not active, nothing is shown and false is returned; the class name
        // serves as the fragment tag.
        if (activity.isActive()) {
            super.show(activity.getSupportFragmentManager(), getClass().getName());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.getWindow().setWindowAnimations(R.style.style_dialog_anim);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog.
        if (dialog != null) {
            setDialogWidth(dialog);
        }
    }
}
