/*
 * Adapts an ImageBed to View.OnClickListener for one image, fixing the ImageView and its position
 * at creation.
 */
package com.fennedor.guild.view;

import android.view.View;
import android.widget.ImageView;

final class ImageClickListener implements View.OnClickListener {
    private final ImageBed owner;
    private final ImageView imageView;
    private final int position;

    private ImageClickListener(final ImageBed owner,
                               final ImageView imageView,
                               final int position) {
        this.owner = owner;
        this.imageView = imageView;
        this.position = position;
    }

    public static View.OnClickListener create(final ImageBed owner,
                                              final ImageView imageView,
                                              final int position) {
        return new ImageClickListener(owner, imageView, position);
    }

    /**
     * Passes the stored ImageView and position along with the clicked view, so the owner learns
     * which item was hit even when the clicked view is not that ImageView.
     */
    @Override
    public void onClick(final View view) {
        owner.onItemClick(imageView, position, view);
    }
}
