/*
 * Full-screen translucent dialog fragment showing three dots that bounce in turn. initViews builds
 * one translationY animator per dot, each rising 30 dp and returning over 1.5 s, with start delays
 * staggered by 300 ms, and starts them all at once. They repeat until onDestroyView cancels them.
 * newInstance is the entry point and sets whether the back key can cancel the dialog.
 */
package com.fennedor.guild.base;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

public class LoadingDialog extends BaseDialogFragment {

    private ObjectAnimator[] animators;

    /**
     * Cancelable is set on the fragment before it is shown; BaseActivity passes its isCanBack flag
     * here.
     */
    public static LoadingDialog newInstance(boolean cancelable) {
        LoadingDialog ld = new LoadingDialog();
        ld.setCancelable(cancelable);
        return ld;
    }

    @Override
    protected void initViews() {
        animators = new ObjectAnimator[3];
        View loadingItem0 = findView(R.id.iv_loading_0);
        View loadingItem1 = findView(R.id.iv_loading_1);
        View loadingItem2 = findView(R.id.iv_loading_2);
        // Bounce height in pixels, rounded up from 30 dp.
        int dp30 = DisplayUtils.dpToPxCeil(30);
        AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
        animators[0] = ObjectAnimator.ofFloat(loadingItem0, "translationY", new float[]{0, -dp30, 0}).setDuration(1500);
        animators[1] = ObjectAnimator.ofFloat(loadingItem1, "translationY", new float[]{0, -dp30, 0}).setDuration(1500);
        animators[2] = ObjectAnimator.ofFloat(loadingItem2, "translationY", new float[]{0, -dp30, 0}).setDuration(1500);
        // 三个点依次错开300ms上下跳动
        for (int i = 0; i < animators.length; i++) {
            animators[i].setInterpolator(interpolator);
            // Delays are 0, 300 and 600 ms for dots 0, 1 and 2.
            animators[i].setStartDelay(i * 300);
            // MAX_VALUE repeats make the bounce run until onDestroyView() cancels it.
            animators[i].setRepeatCount(Integer.MAX_VALUE);
            animators[i].start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_loading;
    }

    @Override
    protected void setDialogWidth(Dialog dialog) {
        // Fills the screen in both directions instead of using the base width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Translucent);
        dialog.getWindow().setWindowAnimations(R.style.style_dialog_anim_fade);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling ends the endless repeats once the views are gone.
        for (int i = 0; i < animators.length; i++) {
            animators[i].cancel();
        }
    }

}
