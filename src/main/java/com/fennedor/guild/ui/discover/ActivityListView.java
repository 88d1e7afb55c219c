/*
 * Shows a banner of Activity_ covers on top of BannerView. The int constructor wraps a height in a
 * new BannerConfig and delegates to the config constructor. getAdapter supplies an adapter that
 * builds a center-cropped image for each page, loads the item's cover URL into it and attaches a
 * click listener that opens the detail screen for that item.
 */
package com.fennedor.guild.ui.discover;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennedor.guild.R;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseLoopPagerAdapter;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.ImageViews;
import com.fennedor.guild.view.BannerView;

public class ActivityListView extends BannerView<Activity_> {

    public ActivityListView(Context context, int bannerHeight) {

        this(context, buildConfig(bannerHeight));
    }

    public ActivityListView(Context context, BannerConfig config) {
        super(context, config);
    }

    /**
     * Only bannerHeight is set here; the other BannerConfig fields stay as a new BannerConfig has
     * them.
     */
    private static BannerConfig buildConfig(int bannerHeight){

        BannerConfig config = new BannerConfig();
        config.bannerHeight = bannerHeight;
        return config;
    }

    @Override
    public BaseLoopPagerAdapter<Activity_> getAdapter() {
        // The view's context is cast, so this view must be created with a BaseActivity or this
        // line throws ClassCastException; a new adapter is returned on each call.
        return new ActivityListAdapter((BaseActivity) getContext());
    }

    class ActivityListAdapter extends BaseLoopPagerAdapter<Activity_> {

        public ActivityListAdapter(BaseActivity context) {
            super(context);
        }

        @Override
        protected View createView(int position) {
            return ImageViews.createCenterCropImageView(context);
        }

        @Override
        protected void bindView(View view, int position) {

            ImageView image = (ImageView) view;
            Activity_ activity = getItem(position);
            context.loadImage(image, activity.getCoverUrl(), R.mipmap.img_default_12x5);

            // The listener is rebuilt on every bind, so a reused image view opens the item it now
            // shows and not one it showed before.
            image.setOnClickListener(ActivityItemClickListener.create(this, activity));
        }

        void openDetail(Activity_ activity, View view){

            // Starts ActivityActivityDetail and passes the clicked Activity_ along to it.
            CommonUtils.startActivity(context, ActivityActivityDetail.class, activity);
        }

        @Override
        protected int getLayoutId(int position) {
            return 0;
        }
    }
}
