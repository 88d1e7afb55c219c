/*
 * Keeps a width-to-height ratio for a view: attach reads it from layout attributes, the measure
 * helpers divide a width by it to get a height, and setRatio changes it and requests layout. A
 * ratio of zero or less leaves the size the view would otherwise have had.
 */
package com.fennedor.guild.view;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

/**
 * help for View to set user defined ratio
 */
public class AspectRatioHelper {

  private float ratio = -1;
  private View view;

  public static AspectRatioHelper attach(View view, AttributeSet attrs) {
    AspectRatioHelper helper = new AspectRatioHelper();
    helper.view = view;
    if (attrs != null) {
      int[] attrsArray = new int[] { R.attr.ratio };
      TypedArray ta = view.getContext().obtainStyledAttributes(attrs, attrsArray);
      helper.ratio = ta.getFloat(0, -1);
      ta.recycle();
    }
    return helper;
  }

  /**
   * With ratio 2 and CommonUtils.resolveSize returning 300, the result is an EXACTLY spec of 150;
   * without a positive ratio, resolved comes back unchanged.
   */
  public int makeRatioMeasureSpec(int widthSpec, int heightSpec, int resolved) {
    return ratio > 0 ? View.MeasureSpec.makeMeasureSpec(
        (int) (CommonUtils.resolveSize(widthSpec, heightSpec) / ratio), View.MeasureSpec.EXACTLY)
        : resolved;
  }

  public int computeRatioHeight(View view) {
    int height = view.getMeasuredHeight();
    return ratio > 0 ? (int) (view.getMeasuredWidth() / ratio) : height;
  }

  public void setRatio(float ratio) {
    if (ratio > 0 && ratio != this.ratio) {
      this.ratio = ratio;
      view.requestLayout();
    }
  }
}
