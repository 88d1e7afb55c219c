/*
 * RecyclerView adapter for a row of image strings. Each cell is an overlay ImageView sized from
 * the parent's height and loaded with a default placeholder. Tapping a cell opens
 * ActivityImageShower on the whole item list at that position.
 */
package com.fennedor.guild.ui.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.ActivityImageShower;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseRecyclerAdapter;
import com.fennedor.guild.base.ItemViewHolder;
import com.fennedor.guild.util.ImageViews;

import java.util.ArrayList;

public class GameImageAdapter extends BaseRecyclerAdapter {

    public GameImageAdapter(BaseActivity activity) {
        super(activity);
    }

    void showImage(int position, View view) {
        // The full item list is handed over as an ArrayList along with the tapped position, so the
        // viewer can start there.
        ActivityImageShower.start(context, (ArrayList)items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageHolder)holder, position);
    }

    public void bindImage(ImageHolder holder, int position) {
        // Each item is cast to String, so the list must hold image path strings. Each bind creates
        // a fresh ImageClickListener, so a recycled cell always opens its current position.
        context.loadImage(holder.imageView, (String)getItem(position), R.mipmap.img_default_10x18);
        holder.imageView.setOnClickListener(ImageClickListener.create(this, position));
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        // Width is the parent's height divided by 1.8; for example, a 180 px tall parent gives
        // cells 100 px wide and 180 px tall.
        int height = parent.getHeight();
        float factor = 1.8f;
        int width = (int)((height) / factor);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, height);
        ImageView view = ImageViews.createOverlayImageView(parent.getContext());
        view.setLayoutParams(params);
        return new ImageHolder(view);
    }

    public static class ImageHolder extends ItemViewHolder {
        ImageView imageView;
        public ImageHolder(View view) {
            super(view);
            // The holder's root view is the ImageView itself, so no lookup is needed.
            imageView = (ImageView)view;
        }
    }
}
