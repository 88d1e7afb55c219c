/*
 * Gift list whose onPrepare switches the requested gift type to 2.
 */
package com.fennedor.guild.ui.me;

public class GiftTypeTwoFragment extends BaseGiftFragment {

    @Override
    protected void onPrepare() {
        giftType = "2";
    }
}
