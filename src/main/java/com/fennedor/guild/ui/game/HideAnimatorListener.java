/*
 * Runs when the fade-out started by hideSearch ends. It hides the mask, panel and results, clears
 * the text and the results, and only then drops the hiding flag so hideSearch can run again.
 */
package com.fennedor.guild.ui.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ActivitySearchGame game;

    HideAnimatorListener(ActivitySearchGame game) {
        this.game = game;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        game.maskView.setVisibility(View.GONE);
        game.searchContainer.setVisibility(View.GONE);
        game.listView2.setVisibility(View.GONE);
        game.searchEdit.setText(null);
        game.adapter3.clearItems();
        game.hiding = false;
    }
}
