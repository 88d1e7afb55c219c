/*
 * Gift list whose onPrepare switches the requested gift type to 3.
 */
package com.fennedor.guild.ui.me;

public class GiftTypeThreeFragment extends BaseGiftFragment {

    @Override
    protected void onPrepare() {
        giftType = "3";
    }
}
