/*
 * Click handler for one gift row's add button. It keeps that row's gift and its count label, and
 * on click has SendGiftView raise the gift's count, show it in the label and recompute the totals.
 */
package com.fennedor.guild.ui.candidate;

import android.view.View;
import android.widget.TextView;

final class GiftAddClickListener implements View.OnClickListener {
    private final SendGiftView view;
    private final SendGiftView.Gift gift;
    private final TextView giftCountView;

    private GiftAddClickListener(SendGiftView view, SendGiftView.Gift gift, TextView giftCountView) {
        this.view = view;
        this.gift = gift;
        this.giftCountView = giftCountView;
    }

    public static View.OnClickListener create(SendGiftView view, SendGiftView.Gift gift, TextView giftCountView) {
        return new GiftAddClickListener(view, gift, giftCountView);
    }

    @Override
    public void onClick(View v) {
        view.onAddClick(gift, giftCountView, v);
    }
}
