/*
 * Animator callback that runs when the disappear animation ends: it sets the owning
 * AnimatedVisibilityView to GONE and then records its state as DISAPPEAR.
 */
package com.fennedor.guild.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Description: 隐藏动画的监听器
 */
class DisappearAnimatorListener extends AnimatorListenerAdapter {

    final AnimatedVisibilityView owner;

    DisappearAnimatorListener(AnimatedVisibilityView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibility(View.GONE);
        owner.state = AnimatedVisibilityView.VisibilityState.DISAPPEAR;
    }
}
