/*
 * A RelativeLayout whose height spec is replaced by one built from the aspect ratio, so its
 * children lay out against the ratio height.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {

  private AspectRatioHelper ratioHelper;

  public RatioRelativeLayout(Context context) {
    this(context, null);
  }

  public RatioRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    ratioHelper = AspectRatioHelper.attach(this, attrs);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Unlike measuring and then overriding the height, this passes the ratio spec into the real
    // measure, so children also see that height.
    super.onMeasure(
        widthMeasureSpec,
        ratioHelper.makeRatioMeasureSpec(getSuggestedMinimumWidth(), widthMeasureSpec, heightMeasureSpec));
  }

  public void setRatio(float ratio) {
    ratioHelper.setRatio(ratio);
  }
}
