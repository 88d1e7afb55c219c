/*
 * Animator callback that runs when the appear animation ends: it marks the owning
 * AnimatedVisibilityView as APPEAR and clears any animation left on its root view.
 */
package com.fennedor.guild.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Description: 显示动画的监听器
 */
class AppearAnimatorListener extends AnimatorListenerAdapter {

    final AnimatedVisibilityView owner;

    AppearAnimatorListener(AnimatedVisibilityView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.state = AnimatedVisibilityView.VisibilityState.APPEAR;
        owner.rootView.clearAnimation();
    }
}
