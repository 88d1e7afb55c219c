/*
 * Click handler bound to one InviteSharePanel. Each click forwards the clicked view to onQqClick,
 * which starts a share to the QQ platform.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class InviteQqClickListener implements View.OnClickListener {
    private final InviteSharePanel sharePanel;

    private InviteQqClickListener(InviteSharePanel sharePanel) {
        this.sharePanel = sharePanel;
    }

    public static View.OnClickListener create(InviteSharePanel sharePanel) {
        return new InviteQqClickListener(sharePanel);
    }

    @Override
    public void onClick(View v) {
        this.sharePanel.onQqClick(v);
    }
}
