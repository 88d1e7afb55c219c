/*
 * Click listener that passes each click, with the clicked view, to
 * ActivityApplyConfirm.callConfirmClick for the ActivityApplyConfirm instance it was created with.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class ApplyConfirmClickListener implements View.OnClickListener {

    private final ActivityApplyConfirm confirm;

    private ApplyConfirmClickListener(final ActivityApplyConfirm confirm) {
        this.confirm = confirm;
    }

    public static View.OnClickListener create(final ActivityApplyConfirm confirm) {
        return new ApplyConfirmClickListener(confirm);
    }

    @Override
    public void onClick(final View view) {
        ActivityApplyConfirm.callConfirmClick(confirm, view);
    }
}
