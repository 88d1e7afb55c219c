/*
 * Shows a list of image paths as square cells in a GridLayout, loads each image through the
 * hosting BaseActivity, and reports taps with the image's position. Cell size depends on the
 * width, so setImage stores the paths, and views are created only once onSizeChanged has given a
 * non-zero itemSize. A later size change only resizes the cells that already exist.
 */
package com.fennedor.guild.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.DisplayUtils;
import com.fennedor.guild.util.ImageViews;

import java.util.ArrayList;
import java.util.List;

public class ImageBed extends GridLayout {
    /**
     * Used when the spacing attribute is absent; if no attributes are given at all, spacing stays
     * 0.
     */
    private final int defaultSpacing = DisplayUtils.dpToPxCeil(5);

    private List<String> imagePaths  = new ArrayList<>(3);
    private int          spacing;
    private int          itemSize;

    private OnImageClickListener clickListener;

    public ImageBed(Context context) {
        this(context, null);
    }

    public ImageBed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageBed);
            spacing = a.getDimensionPixelSize(0, defaultSpacing);
            a.recycle();
        }
    }

    /**
     * Walks the stored paths. A missing child at index i is created, loaded and placed at row i /
     * column and column i % column; with 3 columns, path 4 goes to row 1, column 1. Existing
     * children only get their width and height updated. Requires the context to be a BaseActivity.
     */
    private void layoutItems() {
        if (itemSize != 0) {
            int count = imagePaths.size();
            int column = getColumnCount();
            for (int i = 0; i < count; ++i) {
                ImageView child = (ImageView) getChildAt(i);
                if (child == null) {
                    final ImageView view = ImageViews.createCenterCropImageView(getContext());
                    final int index = i;
                    view.setOnClickListener(v -> onItemClick(view, index, v));
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.loadImage(view, imagePaths.get(i));
                    int row = i / column;
                    int col = i % column;
                    Spec rowSpec = GridLayout.spec(row);
                    Spec colSpec = GridLayout.spec(col);
                    LayoutParams lp = new LayoutParams(rowSpec, colSpec);
                    lp.setGravity(Gravity.CENTER);
                    lp.width = itemSize;
                    lp.height = itemSize;
                    addView(view, lp);
                } else {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp.width != itemSize || lp.height != itemSize) {
                        lp.width = itemSize;
                        lp.height = itemSize;
                    }
                }
            }
        }
    }

    /**
     * Reports the tapped view and its index; the third argument is unused.
     */
    final void onItemClick(ImageView v, int position, View newView) {
        if (clickListener != null) {
            clickListener.onImageClick(v, position);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(ImageView v, int position);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int count = getColumnCount();
        // A single column takes the full width; otherwise the gaps between columns are subtracted
        // first, so width 300, 3 columns and spacing 5 give (300 - 10) / 3 = 96.
        if (count == 1) {
            itemSize = getWidth();
        } else {
            itemSize = (getWidth() - (count - 1) * spacing) / count;
        }
        layoutItems();
    }

    public void setImage(List<String> paths) {
        // A null or empty list keeps the current images. Otherwise all views are dropped and
        // rebuilt, which happens at once only if the size is already known.
        if (!CommonUtils.isEmpty(paths)) {
            imagePaths.clear();
            imagePaths.addAll(paths);
            removeAllViews();
            layoutItems();
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }
}
