/*
 * Draws a filled right triangle whose right-angle corner is set by position, and places itself in
 * the matching corner of a RelativeLayout. Its width comes from the layout and its height is the
 * width divided by ratio. onDraw rebuilds one reused path for the current corner, and changing the
 * corner re-adds the view to its parent so the alignment rules follow.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

/**
 * put a TriangleView into {@link RelativeLayout}, it is easy to use properly
 * and could only have one color once at a time.
 */
public class TriangleView extends View {

  private int color = Color.RED;

  private Paint paint;

  private TrianglePosition position = TrianglePosition.TOP_LEFT;

  /**
   * Reused by every onDraw and reset first, so no path is allocated per frame.
   */
  Path path = new Path();

  /**
   * Width divided by height; negative attribute values fall back to 1.
   */
  private float ratio = 1;

  public TriangleView(Context context) {
    this(context, null);
  }

  public TriangleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
      // Attribute indexes are 0 for ratio, 1 for color and 2 for the position ordinal, with
      // TOP_LEFT as the default.
      color = ta.getColor(1, color);
      position = TrianglePosition.values()[ta.getInt(2, 0)];
      ratio = ta.getFloat(0, 1);
      if (ratio < 0) ratio = 1;
      ta.recycle();
    }
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    paint.setStyle(Paint.Style.FILL);
  }

  public void attachTo(RelativeLayout parent, int sideLength) {
    // A null parent is ignored; the width is fixed to sideLength and onMeasure derives the height.
    if (parent == null) return;
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.width = sideLength;
    // Each corner aligns the view to the matching top or bottom edge and left or right edge of the
    // parent.
    switch (position) {
      case TOP_LEFT:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case TOP_RIGHT:
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
      case BOTTOM_LEFT:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        break;
      case BOTTOM_RIGHT:
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        break;
    }
    // 直接addView, 如果重复添加需要自行判断, getChildCount
    parent.addView(this, params);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    path.reset();
    // Each path joins three of the view's four corners and leaves out the one opposite the right
    // angle; BOTTOM_RIGHT, for example, uses bottom-left, top-right and bottom-right.
    switch (position) {
      case TOP_LEFT:
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(0, getHeight());
        path.close();
        break;
      case TOP_RIGHT:
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.close();
        break;
      case BOTTOM_LEFT:
        path.moveTo(0, 0);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.close();
        break;
      case BOTTOM_RIGHT:
        path.moveTo(0, getHeight());
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.close();
        break;
    }
    canvas.drawPath(path, paint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int resolvedWidth = CommonUtils.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    // If resolveSize gives 40 and ratio is 2, the height spec is EXACTLY 20.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (resolvedWidth / ratio),
        MeasureSpec.EXACTLY));
  }


  public void setColor(int color) {
    // An unchanged color returns early and skips the redraw.
    if (color == this.color) return;
    this.color = color;
    paint.setColor(color);
    invalidate();
  }

  public void setPositionType(TrianglePosition position) {
    // Null and an unchanged corner are ignored.
    if (position == null || this.position == position) return;
    this.position = position;
    // Once attached, the view is attached again, so that the parent's alignment rules follow the
    // new corner.
    if (getParent() instanceof RelativeLayout) {
      RelativeLayout parent = (RelativeLayout) getParent();
      // The current width is kept as the side length for the new attachment.
      int sideLength = getLayoutParams().width;
      parent.removeView(this);
      attachTo(parent, sideLength);
    }
    requestLayout();
    invalidate();
  }

  public enum TrianglePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
  }
}
