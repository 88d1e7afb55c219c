/*
 * A TabLayout that paints a solid line of configurable color and thickness along its bottom edge.
 * Both values come from styled attributes, and a thickness of 0 turns the line off.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.fennedor.guild.R;

public class TabLayoutBottomLine extends TabLayout {

  private int lineColor = 0xffe0e0e0;
  /**
   * Thickness in pixels; attribute index 1, default 1, never negative after construction.
   */
  private int lineHeight = 1;
  private Paint linePaint;

  public TabLayoutBottomLine(Context context) {
    this(context, null);
  }

  public TabLayoutBottomLine(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TabLayoutBottomLine(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayoutBottomLine);
      lineColor = a.getColor(0, 0xffe0e0e0);
      lineHeight = a.getDimensionPixelSize(1, 1);
      // A negative size is clamped to 0, which disables the line.
      if (lineHeight < 0) {
        lineHeight = 0;
      }

      a.recycle();
    }

    // The paint exists only when there is a line to draw, matching the check in onDraw.
    if (lineHeight > 0) {
      linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      linePaint.setColor(lineColor);
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    if (lineHeight > 0) {
      // Drawn before the tab content, so content painted by super.onDraw can cover the line.
      canvas.drawRect(0, getHeight() - lineHeight, getWidth(), getHeight(), linePaint);
    }
    super.onDraw(canvas);
  }
}
