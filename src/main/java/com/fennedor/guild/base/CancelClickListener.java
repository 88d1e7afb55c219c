/*
 * Forwards a click to the owning DatePickerDialog's package-private onCancel and passes along the
 * clicked view. Instances are made only through create, since the constructor is private.
 */
package com.fennedor.guild.base;

import android.view.View;

/**
 * Description: 静态取消事件监听
 */
final class CancelClickListener implements View.OnClickListener {

    private final DatePickerDialog owner;

    private CancelClickListener(DatePickerDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DatePickerDialog view) {
        return new CancelClickListener(view);
    }

    @Override
    public void onClick(View view) {
        owner.onCancel(view);
    }
}
