/*
 * Draws a progress indicator from one styled drawable: a faint darkened copy forms the track, and
 * a horizontally clipped copy is revealed from the left as progress. setProgress maps progress
 * onto the ClipDrawable level, and only the two-argument constructor builds the two layers.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennedor.guild.R;

public class ImageProgressbar extends FrameLayout {
    private ClipDrawable progressDrawable;

    public ImageProgressbar(Context context) {
        super(context);
    }

    public ImageProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageProgressbar);
        Drawable drawable = ta.getDrawable(0);
        Drawable fillDrawable = ta.getDrawable(0);
        ta.recycle();

        // The styled drawable is required; a missing one makes inflation fail.
        if (drawable == null) {
            throw new RuntimeException("drawable can not be null !!");
        }

        ImageView background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_CENTER);
        background.setImageDrawable(drawable);
        // Multiplying by black at alpha 0.1 turns the track into a faint dark silhouette.
        background.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        background.setAlpha(0.1f);
        this.addView(background, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        ImageView foreground = new ImageView(context);
        foreground.setScaleType(ImageView.ScaleType.FIT_CENTER);

        progressDrawable = new ClipDrawable(fillDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        foreground.setImageDrawable(progressDrawable);
        this.addView(foreground, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int progress) {
        // ClipDrawable levels run from 0 to 10000, so progress 0 to 100 covers the full width; 50
        // gives level 5000, which shows the left half.
        progressDrawable.setLevel(progress * 100);
    }
}
