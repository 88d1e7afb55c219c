/*
 * Forwards a click to the owning AnimatedVisibilityView's toggle and passes along the clicked
 * view. Instances are made only through create, since the constructor is private.
 */
package com.fennedor.guild.base;

import android.view.View;

/**
 * Description: 静态toggle事件监听
 */
final class ToggleClickListener implements View.OnClickListener {

    private final AnimatedVisibilityView owner;

    private ToggleClickListener(AnimatedVisibilityView owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(AnimatedVisibilityView view) {
        return new ToggleClickListener(view);
    }

    @Override
    public void onClick(View view) {
        owner.toggle(view);
    }
}
