/*
 * Click handler that forwards the clicked view to the view holder's onCommentClick; it holds only
 * the holder, so it carries no per-item data.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class HostActionClickListener implements View.OnClickListener {
    private final DiaryViewHolder host;

    private HostActionClickListener(DiaryViewHolder host){

        this.host = host;
    }

    public static View.OnClickListener create(DiaryViewHolder host) {
        return new HostActionClickListener(host);
    }

    @Override
    public void onClick(View view) {

        host.onCommentClick(view);
    }
}
