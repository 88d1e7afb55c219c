/*
 * A shared singleton that sets small drawables on views from resource ids.
 */
package com.fennedor.guild.util.image;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Puts small icons (level, role, menu, gift icons) into views.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the drawable as the left compound drawable, sized at scale times its intrinsic size.
     */
    public void setLeftDrawable(TextView view, int resId, float scale) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        // Bounds must be set before setCompoundDrawables, which uses them as the drawn size. A 40
        // × 40 icon at scale 0.5 is drawn at 20 × 20, with fractions truncated.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void loadResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
