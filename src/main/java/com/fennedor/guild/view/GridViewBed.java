/*
 * Lays out children in a grid whose columns, spacing and cell width come from SquareViewBed. Each
 * row's height is either a ratio of the cell width or an equal share of an exact height. onMeasure
 * computes itemSize and rowHeight, and onLayout then places child i at row i / columns and column
 * i % columns.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;

public class GridViewBed extends SquareViewBed {
    protected int rowHeight;
    /**
     * 宽／高
     */
    protected float ratio    = 1f;

    /**
     * When true and the height is exact, rows split that height instead of following ratio.
     */
    protected boolean fillHeight;

    public GridViewBed(Context context) {
        this(context, null);
    }

    public GridViewBed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewBed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GridViewBed);
            fillHeight = array.getBoolean(0, false);
            ratio = array.getFloat(1, 1);
            array.recycle();
        }
        // A negative styled ratio falls back to rows as tall as the cells are wide.
        if (ratio < 0) {
            ratio = 1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Nothing is placed until onMeasure has produced a positive row height.
        if (rowHeight > 0) {
            int count = getChildCount();
            for (int i = 0; i < count; ++i) {
                View c = getChildAt(i);

                int row = i / columns;
                int col = i % columns;

                int l = getPaddingLeft() + col * (itemSize + spacing);
                int t = getPaddingTop() + row * (rowHeight + spacing);
                c.layout(l, t, l + itemSize, t + rowHeight);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int size = getChildCount();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 1080, no padding, 7 columns and spacing 10 give (1080 - 60) / 7 =
        // 145.
        itemSize = (width - getPaddingLeft() - getPaddingRight() - (columns - 1) * spacing) / columns;

        // 行数
        int rows = size / columns;
        // Rounds the row count up: 21 children in 7 columns give 3 rows, and 22 give 4.
        int rm = size % columns;
        if (rm > 0) {
            ++rows;
        }

        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = CommonUtils.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        }
        // With 3 rows, spacing 10 and an exact height of 720, each row gets (720 - 20) / 3 = 233;
        // a negative result is clamped to 0.
        if (height > 0 && fillHeight && rows > 0) {
            rowHeight = (height - getPaddingTop() - getPaddingBottom() - (rows - 1) * spacing) / rows;
            if (rowHeight < 0) {
                rowHeight = 0;
            }
        } else if (rows > 0) {
            rowHeight = (int) (itemSize * ratio);
            // This height uses rowHeight, so the measured height matches the laid-out rows.
            height = rows * rowHeight + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        } else if (useFixedHeight) {
            // With no children, keeps at least one cell's height plus padding.
            height = Math.max(height, itemSize + getPaddingTop() + getPaddingBottom());
        }

        setMeasuredDimension(width, height);
    }
}
