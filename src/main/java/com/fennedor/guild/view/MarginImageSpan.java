/*
 * Image span for text that reserves extra horizontal space on each side of the drawable and
 * centres it vertically within the line.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MarginImageSpan extends ImageSpan {
    private int marginLeft;
    private int marginRight;

    public MarginImageSpan(Context context, int drawableRes, int margin) {
        this(context, drawableRes, margin, margin);
    }

    public MarginImageSpan(Context context, int drawableRes, int marginLeft, int marginRight) {
        super(context, drawableRes);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int imgBottom = drawable.getBounds().bottom;
        // Centres the image between the line's top and bottom, taking bounds.bottom as its height:
        // a line from 0 to 40 with an image 20 high gives yPos 10.
        int yPos = top + (bottom - top - imgBottom) / 2;
        // The left margin shifts the image right; the right margin is only the trailing space
        // counted in getSize.
        canvas.translate(marginLeft + x, yPos);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
            int fontHeight = metricsInt.bottom - metricsInt.top;
            int drHeight = rect.bottom - rect.top;
            // Line metrics are centred on the image, then raised by a quarter of the font height:
            // an image 40 high with a font 20 high gives vDiff 5, so top -25 and bottom 15.
            int vDiff = fontHeight / 4;
            int top = -drHeight / 2 - vDiff;
            int bottom = drHeight / 2 - vDiff;
            fm.ascent = top;
            fm.top = top;
            fm.descent = bottom;
            fm.bottom = bottom;
        }
        // Width is both margins plus the drawable's right bound.
        return marginLeft + marginRight + rect.right;
    }
}
