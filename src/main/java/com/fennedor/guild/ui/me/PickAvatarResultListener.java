/*
 * An image-picker click listener that forwards the picked image and its grid position to the
 * activity's onImageSelected.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.util.picker.MediaGridAdapter;
import com.fennedor.guild.util.picker.PickedImage;

final class PickAvatarResultListener implements MediaGridAdapter.MediaClickListener {
   private final ActivityPickAvatar activity;

   private PickAvatarResultListener(ActivityPickAvatar activity) {
      this.activity = activity;
   }

   public static MediaGridAdapter.MediaClickListener create(ActivityPickAvatar activity) {
      return new PickAvatarResultListener(activity);
   }

   @Override
   public void onMediaClick(PickedImage image, int position) {
      // The position is the one MediaGridAdapter reports, passed on unchanged.
      this.activity.onImageSelected(image, position);
   }
}
