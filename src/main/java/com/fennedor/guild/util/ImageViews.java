/*
 * Factories for image views built in code. They give plain ImageViews with center-crop or
 * center-inside scaling, a RatioImageView set to a given ratio, and an OverlayImageView, the last
 * two always center-cropped.
 */
package com.fennedor.guild.util;

import android.content.Context;
import android.widget.ImageView;

import com.fennedor.guild.view.OverlayImageView;
import com.fennedor.guild.view.RatioImageView;

public class ImageViews {

  public static ImageView createCenterCropImageView(Context context) {
    return createImageView(context, ImageView.ScaleType.CENTER_CROP);
  }

  public static ImageView createCenterInsideImageView(Context context) {
    return createImageView(context, ImageView.ScaleType.CENTER_INSIDE);
  }

  /**
   * CENTER_CROP fills the whole view and may cut off edges; CENTER_INSIDE keeps the whole image
   * visible and only ever scales it down.
   */
  private static ImageView createImageView(Context context, ImageView.ScaleType scaleType) {
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(scaleType);
    return imageView;
  }

  public static RatioImageView createRatioImageView(Context context, float ratio) {
    RatioImageView ratioImageView = new RatioImageView(context);
    ratioImageView.setRatio(ratio);
    ratioImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return ratioImageView;
  }

  public static OverlayImageView createOverlayImageView(Context context) {
    OverlayImageView imageView = new OverlayImageView(context);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return imageView;
  }
}
