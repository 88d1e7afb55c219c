/*
 * Lays out a Dot followed by a text label in a horizontal row inflated from view_dot_text. init
 * reads optional DotTextView attributes over the field defaults. It then applies every value
 * through the public setters, which forward to the inner Dot and TextView.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ViewUtils;

/**
 * Dot with text
 */
public class DotTextView extends LinearLayout {
    /**
     * Defaults used when no attribute overrides them, with sizes in pixels.
     */
    private int dotColor = 0xff999999;
    private int dotRadius = DisplayUtils.dpToPxCeil(6.0f);
    private int textColor = 0xff999999;
    private int textSize = DisplayUtils.spToPxCeil(12.0f);
    private int textLeftMargin = DisplayUtils.dpToPxCeil(6.0f);
    private Dot dot;
    private TextView textView;

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * This constructor runs init without attributes, so the defaults apply.
     */
    public DotTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        String text = null;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this view as root adds the layout's children directly to this row, so the
        // lookups below can find them.
        inflate(getContext(), R.layout.view_dot_text, this);
        if (null != attrs) {
            TypedArray ca = getContext().obtainStyledAttributes(attrs, R.styleable.DotTextView);
            // Styleable indexes: 0 dot color, 1 dot radius, 2 text color, 3 text size, 4 text, 5
            // text left margin.
            dotColor = ca.getColor(0, dotColor);
            dotRadius = ca.getDimensionPixelSize(1, dotRadius);
            textColor = ca.getColor(2, textColor);
            textSize = ca.getDimensionPixelSize(3, textSize);
            textLeftMargin = ca.getDimensionPixelSize(5, textLeftMargin);
            text = ca.getString(4);
            ca.recycle();
        }
        dot = (Dot) ViewUtils.findView(this, R.id.dot);
        textView = (TextView) ViewUtils.findView(this, R.id.txt);

        setDotColor(dotColor);
        setDotRadius(dotRadius);
        setTextColor(textColor);
        setTextSize(textSize);
        // A missing or empty text attribute leaves the label with whatever text the layout
        // defines.
        if (CommonUtils.isNotEmpty(text)) {
            setText(text);
        }
        setTextLeftMargin(textLeftMargin);
    }

    /**
     * Set dot color
     * @param color color to be set
     */
    public void setDotColor(int color) {
        dot.setDotColor(color);
    }

    /**
     * Set dot radius
     * @param radius dot radius to be set
     */
    public void setDotRadius(int radius) {
        dot.setDotRadius(radius);
    }

    /**
     * Set text
     * @param text text to be set
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Set text color
     * @param color color to be set
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Requires the label's layout params to be LinearLayout.LayoutParams, as they are for a child
     * of this row; requestLayout applies the new margin.
     */
    public void setTextLeftMargin(int margin) {
        ((LinearLayout.LayoutParams) textView.getLayoutParams())
                .leftMargin = margin;
        textView.requestLayout();
    }

    public void setTextSize(int size) {
        // Uses the pixel unit because size is already in pixels, so it is not scaled a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
