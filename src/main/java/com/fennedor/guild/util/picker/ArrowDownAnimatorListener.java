/*
 * When the closing animation ends, hides both the folder and the content panels of the owning
 * picker view, swaps the arrow to its down image and resets the panel state to 0.
 */
package com.fennedor.guild.util.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennedor.guild.R;

class ArrowDownAnimatorListener extends AnimatorListenerAdapter {
  final MediaPickerView owner;

  ArrowDownAnimatorListener(MediaPickerView owner) {
    this.owner = owner;
  }

  public void onAnimationEnd(Animator animation) {
    owner.folderPanel.setVisibility(View.GONE);
    owner.contentPanel.setVisibility(View.GONE);
    owner.arrowView.setImageResource(R.mipmap.img_arrow_down);
    owner.panelState = 0;
  }
}
