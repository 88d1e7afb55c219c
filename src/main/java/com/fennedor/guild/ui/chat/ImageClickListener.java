/*
 * Holds the image path chosen when a chat row is bound and passes it to ChatAdapter.onImageClick
 * on tap, which opens the image viewer.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

final class ImageClickListener implements View.OnClickListener {

  private final ChatAdapter adapter;
  private final String imageUrl;

  private ImageClickListener(ChatAdapter adapter, String imageUrl) {
    this.adapter = adapter;
    this.imageUrl = imageUrl;
  }

  public static View.OnClickListener create(ChatAdapter adapter, String imageUrl) {
    return new ImageClickListener(adapter, imageUrl);
  }

  @Override public void onClick(View view) {
    adapter.onImageClick(imageUrl, view);
  }
}
