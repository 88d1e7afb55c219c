/*
 * LinearLayout whose height, when a positive ratio is set, is forced to its resolved width divided
 * by that ratio; otherwise it measures as usual.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fennedor.guild.R;

public class RatioLinearLayout extends LinearLayout {

  private float ratio = -1;

  public RatioLinearLayout(Context context) {
    this(context, null);
  }

  public RatioLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioLinearLayout);
      ratio = ta.getFloat(0, -1);
      ta.recycle();
    }
  }

  /**
   * AT_MOST caps the suggested minimum at the spec size, EXACTLY takes the spec size, and
   * UNSPECIFIED keeps the suggested minimum.
   */
  private static int resolveSpecSize(int specSize, int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);
    switch (mode) {
      case MeasureSpec.AT_MOST:
        specSize = Math.min(specSize, size);
        break;
      case MeasureSpec.EXACTLY:
        specSize = size;
        break;
    }
    return specSize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With an EXACTLY width of 300 and ratio 1.5, the height spec becomes EXACTLY 200.
    super.onMeasure(widthMeasureSpec, ratio > 0 ? MeasureSpec.makeMeasureSpec(
        (int) (resolveSpecSize(getSuggestedMinimumWidth(), widthMeasureSpec) / ratio),
        MeasureSpec.EXACTLY) : heightMeasureSpec);
  }

  /**
   * Accepts any value; zero or less turns the ratio off at the next measure.
   */
  public void setRatio(float ratio) {
    if (this.ratio != ratio) {
      this.ratio = ratio;
      requestLayout();
    }
  }
}
