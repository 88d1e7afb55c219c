/*
 * Click handler bound to one InviteSharePanel. Each click forwards the clicked view to
 * onWechatClick, which starts a share to the WeChat friends platform.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class InviteWxClickListener implements View.OnClickListener {
    private final InviteSharePanel sharePanel;

    private InviteWxClickListener(InviteSharePanel sharePanel) {
        this.sharePanel = sharePanel;
    }

    public static View.OnClickListener create(InviteSharePanel sharePanel) {
        return new InviteWxClickListener(sharePanel);
    }

    @Override
    public void onClick(View v) {
        this.sharePanel.onWechatClick(v);
    }
}
