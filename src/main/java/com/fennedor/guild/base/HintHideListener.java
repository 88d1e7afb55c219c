/*
 * Hides the letter hint once its fade-out animation ends, so the next letter touch fades it in
 * again.
 */
package com.fennedor.guild.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HintHideListener extends AnimatorListenerAdapter {
    final AlphaIndexListActivity owner;

    HintHideListener(AlphaIndexListActivity activity) {
        owner = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        owner.hintView.setVisibility(View.GONE);
    }
}
