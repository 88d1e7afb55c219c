/*
 * Ok-button listener of the low-balance dialog; it forwards the click to
 * SendGiftView.onRechargeClick, which starts ActivityChargeCoin.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
    private final SendGiftView view;

    private RechargeClickListener(SendGiftView view) {
        this.view = view;
    }

    public static View.OnClickListener create(SendGiftView view) {
        return new RechargeClickListener(view);
    }

    @Override
    public void onClick(View v) {
        view.onRechargeClick(v);
    }
}
