/*
 * Click handler that forwards the clicked view to the view holder's onLikeClick; it holds only the
 * holder, so it carries no per-item data.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

final class HostViewClickListener implements View.OnClickListener {
    private final DiaryViewHolder host;

    private HostViewClickListener(DiaryViewHolder host){

        this.host = host;
    }

    public static View.OnClickListener create(DiaryViewHolder host) {
        return new HostViewClickListener(host);
    }

    @Override
    public void onClick(View view) {

        host.onLikeClick(view);
    }
}
