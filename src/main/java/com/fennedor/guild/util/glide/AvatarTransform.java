/*
 * A Glide transformation that turns any image into a square whose side is the smaller side of the
 * requested output.
 */
package com.fennedor.guild.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Crops the image to a centre square the size of the smaller side of the target view.
 */
public class AvatarTransform extends BitmapTransformation {

    public AvatarTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        // A 300 × 200 target gives a 200 × 200 result.
        return TransformationUtils.centerCrop(null, toTransform, size, size);
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache keys, so every instance counts as the same
        // transformation.
        return getClass().getName();
    }
}
