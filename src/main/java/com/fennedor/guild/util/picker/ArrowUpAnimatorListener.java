/*
 * When the opening animation ends, marks the owner's panel state as 1, clears the content panel's
 * animation and shows the up arrow image.
 */
package com.fennedor.guild.util.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fennedor.guild.R;

class ArrowUpAnimatorListener extends AnimatorListenerAdapter {
  final MediaPickerView owner;

  ArrowUpAnimatorListener(MediaPickerView owner) {
    this.owner = owner;
  }

  public void onAnimationEnd(Animator animation) {
    owner.panelState = 1;
    owner.contentPanel.clearAnimation();
    owner.arrowView.setImageResource(R.mipmap.img_arrow_up);
  }
}
