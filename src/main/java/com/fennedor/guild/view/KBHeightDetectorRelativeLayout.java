/*
 * Detects the soft keyboard height from how far the window shrinks this root layout, and tells
 * registered listeners. onSizeChanged records the tallest height seen as the full height. Each
 * later measure pass compares the offered height with it, stores a positive difference in
 * PlaceholderSize.size, and notifies listeners when the offered height changes. Once the full
 * height is known, the layout measures itself at that height, so content keeps its size while the
 * keyboard is open.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fennedor.guild.util.PlaceholderSize;

import java.util.HashSet;
import java.util.Set;

public class KBHeightDetectorRelativeLayout extends RelativeLayout {

    private int fullHeight;
    private int lastHeight;

    private Set<OnKeyboardHeightListener> listeners = new HashSet<>(1);

    public KBHeightDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KBHeightDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KBHeightDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(OnKeyboardHeightListener l) {
        listeners.add(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fullHeight > 0) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (height > 0) {
                if (height != fullHeight) {
                    int mode = MeasureSpec.getMode(heightMeasureSpec);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(fullHeight, mode);
                }
                // Notifies only when the offered height changes. For example, a full height of
                // 1920 and an offered 1200 give 720; returning to 1920 sends 0 but keeps the
                // stored 720.
                if (lastHeight != height) {
                    int diff = fullHeight - height;
                    if (diff > 0) {
                        // remember the keyboard height
                        PlaceholderSize.size = diff;
                    }
                    for (OnKeyboardHeightListener l : listeners) {
                        l.onKeyboardHeightChanged(diff);
                    }
                    lastHeight = height;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only grows, so the height with the keyboard closed stays the reference.
        fullHeight = Math.max(h, fullHeight);
    }


    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }
}
