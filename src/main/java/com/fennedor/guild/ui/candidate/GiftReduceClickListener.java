/*
 * Click handler for one gift row's reduce button. It keeps that row's gift and its count label;
 * SendGiftView lowers the count only while it is above zero, then updates the label and totals.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;
import android.widget.TextView;

final class GiftReduceClickListener implements View.OnClickListener {
    private final SendGiftView view;
    private final SendGiftView.Gift gift;
    private final TextView giftCountView;

    private GiftReduceClickListener(SendGiftView view, SendGiftView.Gift gift, TextView giftCountView) {
        this.view = view;
        this.gift = gift;
        this.giftCountView = giftCountView;
    }

    public static View.OnClickListener create(SendGiftView view, SendGiftView.Gift gift, TextView giftCountView) {
        return new GiftReduceClickListener(view, gift, giftCountView);
    }

    @Override
    public void onClick(View v) {
        view.onReduceClick(gift, giftCountView, v);
    }
}
