/*
 * Completes a fade on the image shower. A fade in sets animState to 1, while a fade out hides
 * fadeView with GONE and sets animState to 0, so animState records which fade last finished.
 */
package com.fennedor.guild.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeListener extends AnimatorListenerAdapter{
    final ActivityImageShower shower;
    final boolean visible;

    FadeListener(ActivityImageShower shower, boolean visible) {
        this.shower = shower;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (visible) {
            shower.animState = 1;
        } else {
            shower.fadeView.setVisibility(View.GONE);
            shower.animState = 0;
        }
    }
}
