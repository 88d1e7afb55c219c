/*
 * Builds its children from view_title_bar into itself, then applies the optional XML attributes to
 * them. Each setter sets content and also makes that part visible, so a part appears only once it
 * has something to show. The four child views are public for callers that need more than the
 * setters offer.
 */
package com.fennedor.guild.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennedor.guild.R;

/**
 * Page title bar: a left icon button, the title, a right icon button and a right text button.
 * The buttons stay hidden until set; the layout may give the title, right icon and right text
 * (attributes titleText, rightIcon, rightText).
 */
public class TitleBar extends RelativeLayout {
    public ImageView leftButton;
    public TextView titleView;
    public ImageView rightImageView;
    public TextView rightTextView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the lookups below find the bar's own child views.
        inflate(context, R.layout.view_title_bar, this);
        leftButton = (ImageView) findViewById(R.id.img_title_left);
        titleView = (TextView) findViewById(R.id.txt_title);
        rightImageView = (ImageView) findViewById(R.id.img_title_right);
        rightTextView = (TextView) findViewById(R.id.txt_title_right);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = a.getString(R.styleable.TitleBar_titleText);
        if (title != null) {
            setTitle(title);
        }
        // 0 means the attribute is absent, so the icon stays hidden.
        int rightIcon = a.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        if (rightIcon != 0) {
            rightImageView.setImageResource(rightIcon);
            rightImageView.setVisibility(VISIBLE);
        }
        String rightText = a.getString(R.styleable.TitleBar_rightText);
        if (rightText != null) {
            rightTextView.setText(rightText);
            rightTextView.setVisibility(VISIBLE);
        }
        // The TypedArray must be recycled after the last read.
        a.recycle();
    }

    public static void onBackClick(Activity activity, View view) {
        activity.finish();
    }

    public void setTitle(int resId) {
        // Resolves the string from the bar's context before showing it.
        setTitle(getContext().getString(resId));
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Shows the back icon, which closes the given activity.
     */
    public void setLeftButDefaultListener(Activity activity) {
        // Uses the app's back icon and a listener bound to this activity.
        setLeftButton(R.mipmap.img_back, TitleBarClickListener.create(activity));
    }

    public void setLeftButton(int iconRes, OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightImage(int iconRes, OnClickListener listener) {
        rightImageView.setImageResource(iconRes);
        // setRightBut sets the listener and the visibility.
        setRightBut(listener);
    }

    /**
     * Shows the right icon with this listener; its image comes from the layout or the caller.
     */
    public void setRightBut(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
        rightImageView.setVisibility(VISIBLE);
    }

    public void setRightText(int textRes, OnClickListener listener) {
        rightTextView.setText(textRes);
        // Sets the listener through the same method callers use to change it later.
        setRightTextListener(listener);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextListener(OnClickListener listener) {
        // Leaves visibility alone: the text button stays hidden unless setRightText or the
        // rightText attribute has shown it.
        rightTextView.setOnClickListener(listener);
    }
}
