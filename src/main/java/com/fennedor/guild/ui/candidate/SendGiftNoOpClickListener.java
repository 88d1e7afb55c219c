/*
 * A single shared instance whose click calls SendGiftView.noOp, an empty method. SendGiftView sets
 * it on its root view.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;

final class SendGiftNoOpClickListener implements View.OnClickListener {
    private static final SendGiftNoOpClickListener INSTANCE = new SendGiftNoOpClickListener();

    private SendGiftNoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        SendGiftView.noOp(v);
    }
}
