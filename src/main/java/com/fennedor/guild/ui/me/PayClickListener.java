/*
 * Click listener that sends pay-button clicks to the charge header's onPayClick.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
    private final ChargeCoinHeader header;

    private PayClickListener(ChargeCoinHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(ChargeCoinHeader header) {
        return new PayClickListener(header);
    }

    @Override
    public void onClick(View view) {
        // onPayClick validates the amount before any payment screen opens.
        header.onPayClick(view);
    }
}
