/*
 * Click listener that holds a bank record from creation and passes it, with the clicked view, to
 * the confirm screen's submit method on every click.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

import com.fennedor.guild.entity.BankInfo;

final class BankInfoClickListener implements View.OnClickListener {
    private final ActivityApplyConfirm confirm;
    /**
     * The reference is fixed at creation, so each click submits that same record.
     */
    private final BankInfo info;

    private BankInfoClickListener(ActivityApplyConfirm confirm, BankInfo info) {
        this.confirm = confirm;
        this.info = info;
    }

    public static View.OnClickListener create(ActivityApplyConfirm confirm, BankInfo info) {
        return new BankInfoClickListener(confirm, info);
    }

    @Override
    public void onClick(View view) {
        confirm.submit(info, view);
    }
}
