/*
 * Click listener bound to one image of a diary. It holds the adapter, the diary's image list and
 * the tapped image's index.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import java.util.ArrayList;

final class DiaryImageClickListener implements View.OnClickListener {
    private final int index;
    private final ArrayList images;
    private final DiaryAdapter adapter;

    private DiaryImageClickListener(DiaryAdapter adapter, ArrayList images, int index) {
        this.adapter = adapter;
        this.images = images;
        this.index = index;
    }

    public static View.OnClickListener create(DiaryAdapter adapter, ArrayList images, int index) {
        return new DiaryImageClickListener(adapter, images, index);
    }

    @Override
    public void onClick(View v) {
        // Passes the whole list together with the index, so the viewer gets every image plus the
        // one that was tapped.
        adapter.showImageViewer(images, index, v);
    }
}
