/*
 * Forwards a click to the owning DatePickerDialog's package-private onConfirm and passes along the
 * clicked view. Instances are made only through create, since the constructor is private.
 */
package com.fennedor.guild.base;

import android.view.View;

/**
 * Description: 静态确认事件监听
 */
final class ConfirmClickListener implements View.OnClickListener {

    private final DatePickerDialog owner;

    private ConfirmClickListener(DatePickerDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DatePickerDialog view) {
        return new ConfirmClickListener(view);
    }

    @Override
    public void onClick(View view) {
        owner.onConfirm(view);
    }
}
