/*
 * Click listener for a gift row's copy button: it keeps the gift it was created with and passes it
 * to GiftAdapter.copyGiftCode on each click.
 */
package com.fennedor.guild.ui.me;

import android.view.View;

import com.fennedor.guild.entity.GameGift;

final class GiftCopyClickListener implements View.OnClickListener {

    private final GameGift gift;

    private GiftCopyClickListener(final GameGift gift) {
        this.gift = gift;
    }

    public static View.OnClickListener create(final GameGift gift) {
        return new GiftCopyClickListener(gift);
    }

    @Override
    public void onClick(final View view) {
        GiftAdapter.copyGiftCode(gift, view);
    }
}
