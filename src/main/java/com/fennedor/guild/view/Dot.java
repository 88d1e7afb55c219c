/*
 * Draws a single filled circle whose view size is exactly its diameter. Color and radius come from
 * the Dot styleable attributes at construction. The setters change them later and repaint only
 * when the value actually changes.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

/**
 * Dot
 */
public class Dot extends View {
    private final int defaultColor = 0xffff0000;

    private final int defaultRadius = DisplayUtils.dpToPxCeil(3.0f);

    private int dotRadius;
    private int dotColor;
    private Paint paint;


    public Dot(Context context) {
        this(context, null);
    }

    public Dot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Dot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray ca = getContext().obtainStyledAttributes(attrs, R.styleable.Dot);
            // Attribute 0 is the color and attribute 1 is the radius in pixels.
            dotColor = ca.getColor(0, defaultColor);
            dotRadius = ca.getDimensionPixelSize(1, defaultRadius);
            ca.recycle();
        }
        if (dotRadius < 0) {
            dotRadius = defaultRadius;
        }
        paint = new Paint();
        paint.setColor(dotColor);
        paint.setAntiAlias(true);
    }

    /**
     * Draw dot
     * @param canvas canvas to be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Centered at (r, r), so the circle exactly fills the 2r square set in onMeasure.
        canvas.drawCircle(dotRadius, dotRadius, dotRadius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs; for example, a 3 px radius always measures 6 x 6.
        setMeasuredDimension(dotRadius * 2, dotRadius * 2);
    }

    /**
     * Set dot color
     * @param color color to be set
     */
    public void setDotColor(int color) {
        if (this.dotColor == color) {
            return;
        }
        this.dotColor = color;
        paint.setColor(dotColor);
        invalidate();
    }

    /**
     * Set dot's radius
     * @param radius radius to be set
     */
    public void setDotRadius(int radius) {
        // A zero or negative radius is ignored and the current one is kept.
        if (radius == dotRadius || radius <= 0) {
            return;
        }
        dotRadius = radius;
        invalidate();
    }
}
