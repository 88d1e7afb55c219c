/*
 * An ImageView whose height is derived from its measured width through an AspectRatioHelper.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

  private AspectRatioHelper ratioHelper;

  public RatioImageView(Context context) {
    this(context, null);
  }

  public RatioImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    ratioHelper = AspectRatioHelper.attach(this, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The normal measure runs first so the width is known before the helper computes the height
    // from it.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Only the height is replaced; the measured width from the pass above is kept.
    setMeasuredDimension(getMeasuredWidth(), ratioHelper.computeRatioHeight(this));
  }

  public void setRatio(float ratio) {
    ratioHelper.setRatio(ratio);
  }
}
