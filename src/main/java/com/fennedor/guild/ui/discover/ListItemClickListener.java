/*
 * Click handler for one entry of an image list: it keeps the list and the index of that entry and,
 * on click, passes both with the view to showImages.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import java.util.ArrayList;

final class ListItemClickListener implements View.OnClickListener {
    private final DiaryViewHolder host;
    /**
     * The list is held by reference, not copied, so changes made to it after creation are seen
     * when the click arrives.
     */
    private final ArrayList items;
    private final int position;

    private ListItemClickListener(DiaryViewHolder host, ArrayList items, int position){

        this.host = host;
        this.items = items;
        this.position = position;
    }

    public static View.OnClickListener create(DiaryViewHolder host, ArrayList items, int position) {
        return new ListItemClickListener(host, items, position);
    }

    @Override
    public void onClick(View view) {

        host.showImages(items, position, view);
    }
}
