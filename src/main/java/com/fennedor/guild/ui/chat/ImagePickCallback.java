/*
 * Adapts a media-grid click to ActivityPickImageWhileChat: each tap on an item forwards the picked
 * image and its grid position to onImagePicked, with no filtering or state of its own.
 */
package com.fennedor.guild.ui.chat;

import com.fennedor.guild.util.picker.MediaGridAdapter;
import com.fennedor.guild.util.picker.PickedImage;

final class ImagePickCallback implements MediaGridAdapter.MediaClickListener {
    private final ActivityPickImageWhileChat chat;

    private ImagePickCallback(ActivityPickImageWhileChat chat) {
        this.chat = chat;
    }

    public static MediaGridAdapter.MediaClickListener create(ActivityPickImageWhileChat chat) {
        return new ImagePickCallback(chat);
    }

    @Override
    public void onMediaClick(PickedImage media, int position) {
        chat.onImagePicked(media, position);
    }
}
