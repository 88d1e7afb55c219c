/*
 * A clickable ImageView that darkens its image with a configurable overlay color while pressed.
 * The color comes from the first OverlayImageView styled attribute, or setOverlayColor, and is
 * applied as a color filter on press changes.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fennedor.guild.R;

/**
 * ImageView, 可设置ImageView按下时的遮罩颜色
 */
public class OverlayImageView extends ImageView {

  private int overlayColor = 0x60000000;

  public OverlayImageView(Context context) {
    this(context, null);
  }

  public OverlayImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OverlayImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OverlayImageView);
      // Index 0 of the styleable holds the overlay color; a missing attribute keeps the same
      // default as the field.
      overlayColor = typedArray.getColor(0, 0x60000000);
      typedArray.recycle();
    }

    // Without clickable the view would not enter the pressed state, so the overlay would never
    // show.
    setClickable(true);
  }

  @Override protected void dispatchSetPressed(boolean pressed) {
    Drawable drawable = getDrawable();
    // Stateful drawables are left alone so they can draw their own pressed look; a missing
    // drawable has nothing to tint.
    if (drawable == null || drawable.isStateful()) {
      return;
    }

    if (pressed) {
      // DARKEN keeps the darker of the image and overlay per channel, so the image only gets
      // darker where the overlay is darker.
      drawable.setColorFilter(new PorterDuffColorFilter(overlayColor, PorterDuff.Mode.DARKEN));
    } else {
      drawable.clearColorFilter();
    }

    invalidate();
  }

  /**
   * The new color is used from the next press onward; an overlay already shown keeps its old
   * color.
   */
  public void setOverlayColor(int overlayColor) {
    this.overlayColor = overlayColor;
  }
}
