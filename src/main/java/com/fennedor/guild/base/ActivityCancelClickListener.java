/*
 * Forwards a click to the owning BaseEditableActivity's onCancelClicked and passes along the
 * clicked view. Instances are made only through create, since the constructor is private.
 */
package com.fennedor.guild.base;

import android.view.View;

/**
 * Description: 静态取消事件监听
 */
final class ActivityCancelClickListener implements View.OnClickListener {

    private final BaseEditableActivity owner;

    private ActivityCancelClickListener(BaseEditableActivity owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(BaseEditableActivity view) {
        return new ActivityCancelClickListener(view);
    }

    @Override
    public void onClick(View view) {
        owner.onCancelClicked(view);
    }
}
