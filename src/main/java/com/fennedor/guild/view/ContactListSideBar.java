/*
 * Draws a vertical strip of index letters and reports which letter the finger is over. Every touch
 * on the strip is consumed. The y position maps to one of the LETTERS slots, and the listener is
 * called only when the slot changes within a gesture.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennedor.guild.R;
import com.fennedor.guild.util.DisplayUtils;

public class ContactListSideBar extends View {

    private OnTouchingLetterChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of last touched */
    int lastIndex = -1;
    public static String[] LETTERS = new String[]{
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };
    private int textColor = Color.BLACK;

    public ContactListSideBar(Context context) {
        this(context, null);
    }

    public ContactListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (null != attrs) {
            final TypedArray ca = context.obtainStyledAttributes(attrs, R.styleable.ContactListSideBar);
            // Index 0 of the ContactListSideBar styleable sets the text color, which is black
            // otherwise.
            textColor = ca.getColor(0, textColor);
            ca.recycle();
        }
        paint.setTextSize(DisplayUtils.spToPxCeil(11.0f));
        paint.setColor(textColor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int lastIndex = this.lastIndex;
        // Example: with 27 letters on a 540 px strip, a touch at y = 100 gives 100 / 540 * 27 = 5,
        // which is "E". A touch below the strip gives 27 or more, which is ignored.
        int index = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (lastIndex != index && null != listener && index >= 0 && index < LETTERS.length) {
                    listener.onTouchingLetterChanged(LETTERS[index], index);
                    this.lastIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting lets the next gesture report the same letter again.
                this.lastIndex = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                if (lastIndex != index && null != listener && index >= 0 && index < LETTERS.length) {
                    listener.onTouchingLetterChanged(LETTERS[index], index);
                    this.lastIndex = index;
                }
                break;
        }
        // Returning true keeps every event of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        int length = LETTERS.length;
        // Uses integer division: a 540 px view gives 20 px slots, with each letter's baseline at
        // the bottom of its slot, from 20 to 540.
        int oneHeight = height / length;
        for (int i = 0; i < length; i++) {
            float textWidth = paint.measureText(LETTERS[i]);
            // Centers each letter horizontally by its measured width.
            float x = width / 2 - textWidth / 2;
            float y = oneHeight * i + oneHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    /**
     * To Register for touching event
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Called when a letter has been touched
         * @param letter Letter which has been touched
         * @param index index of the letter in {@link #LETTERS}
         */
        void onTouchingLetterChanged(String letter, int index);
    }

    /**
     * Set {@link OnTouchingLetterChangedListener}
     * @param listener listener for touching event
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

}
