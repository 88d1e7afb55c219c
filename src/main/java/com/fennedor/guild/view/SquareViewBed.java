/*
 * A grid ViewGroup that lays its children out as equal squares, a set number per row, separated by
 * a fixed spacing. onMeasure derives the square size from the available width and stores it in
 * itemSize. onLayout then reuses that size, so layout depends on a measure having run first.
 * Children fill the grid row by row in child order.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

/**
 * 子View大小固定的ViewGroup
 */
public class SquareViewBed extends ViewGroup {
  /**
   * Read from attribute index 0, default 3, and raised to at least 1 so the divisions below never
   * divide by zero.
   */
  protected int columns = 3;
  /**
   * Gap in pixels between columns and between rows, never negative after construction.
   */
  protected int spacing;

  protected int itemSize;

  /**
   * When set, an empty grid still reserves one row of height.
   */
  protected boolean useFixedHeight;

  public SquareViewBed(Context context) {
    this(context, null);
  }

  public SquareViewBed(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SquareViewBed(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (attrs != null) {
      TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.SquareViewBed);
      columns = attr.getInt(0, 3);
      spacing = attr.getDimensionPixelSize(1, 0);
      useFixedHeight = attr.getBoolean(2, false);
      attr.recycle();
    }

    // 修正参数
    if (columns < 1) {
      columns = 1;
    }

    if (spacing < 0) {
      spacing = 0;
    }
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);

      int row = i / columns;
      int column = i % columns;

      // Example: itemSize 100, spacing 15, no padding; child 4 of 3 columns is row 1, column 1, so
      // it sits at left 115, top 115.
      int left = getPaddingLeft() + column * (itemSize + spacing);
      int top = getPaddingTop() + row * (itemSize + spacing);

      child.layout(left, top, left + itemSize, top + itemSize);
    }
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int childCount = getChildCount();

    int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
    // The whole spec size is used whatever its mode. Example: width 330, no padding, 3 columns,
    // spacing 15 gives (330 - 30) / 3 = 100.
    itemSize = (totalWidth - getPaddingLeft() - getPaddingRight() - (columns - 1) * spacing) / columns;

    int totalHeight;
    if (childCount > 0) {

      int rows;
      if (childCount <= columns) {
        // Holds a pixel height, not a row count: one row is one item high.
        rows = itemSize;
      } else {
        int remainder = childCount % columns;
        int rowCount = childCount / columns;
        if (remainder > 0) {
          rowCount++;
        }
        // Example: 7 children in 3 columns leave remainder 1, so 3 rows, giving 3 * 100 + 2 * 15 =
        // 330.
        rows = itemSize * rowCount + spacing * (rowCount - 1);
      }

      totalHeight = rows + getPaddingTop() + getPaddingBottom();

      for (int i = 0; i < childCount; i++) {
        View child = getChildAt(i);
        // Children are forced to exactly itemSize in both directions, whatever their layout params
        // ask for.
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        child.measure(childMeasureSpec, childMeasureSpec);
      }
    } else {
      // An empty grid is either one item tall plus padding or falls back to the minimum height
      // resolved against the height spec.
      totalHeight = useFixedHeight ?
          itemSize + getPaddingTop() + getPaddingBottom() :
          CommonUtils.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    setMeasuredDimension(totalWidth, totalHeight);
  }
}
