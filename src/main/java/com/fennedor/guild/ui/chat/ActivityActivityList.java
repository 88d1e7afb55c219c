/*
 * Shows a paged list of activities under a title bar. Up to nine cached records are read from the
 * local database. The server is asked for the first page with the cursor "0", and each later page
 * is requested with the id of the adapter's last item. Each row shows a cover image and a title,
 * and tapping the cover opens the detail screen with the whole item passed along.
 */
package com.fennedor.guild.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.R;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.base.BaseActivity;
import com.fennedor.guild.base.BaseListAdapter;
import com.fennedor.guild.base.TitleBarActivity;
import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.ui.discover.ActivityActivityDetail;
import com.fennedor.guild.util.CommonUtils;

import java.util.List;

/**
 * 活动列表
 *
 */
public class ActivityActivityList extends TitleBarActivity<Activity_> {

    @Override
    protected List<Activity_> loadLocalItems() {
        // Caps the cached rows at nine; no ordering is set here, so which nine come back depends
        // on the query's defaults.
        return DBQuery.obtain(Activity_.class).limit(9).endSelect();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        showBackButton();
        setTitleRes(R.string.activity_list);
        hideDivider();
    }

    @Override
    protected BaseListAdapter<Activity_> createAdapter() {
        return new ActivityAdapter(activity);
    }

    @Override
    protected ApiResult createRefreshRequest() {
        return GuildApi.getInstance().loadActivities("0");
    }

    @Override
    protected ApiResult createMoreRequest() {
        // Pages by cursor: the id of the current last item is sent, unlike the refresh, which
        // always starts from "0".
        return GuildApi.getInstance().loadActivities(adapter.getLastItem().getId());
    }

    static class ActivityAdapter extends BaseListAdapter<Activity_> {
        public ActivityAdapter(BaseActivity activity) {
            super(activity);
        }

        void openDetail(Activity_ activity_, View view) {
            // The whole Activity_ object is handed to the detail screen; the clicked view plays no
            // part in the navigation.
            CommonUtils.startActivity(activity,
                    ActivityActivityDetail.class, activity_);
        }

        @Override
        protected void bindView(View view, int position) {
            Activity_ item = getItem(position);
            ImageView img = (ImageView) findView(view, R.id.img);
            activity.loadImage(img, item.getCoverUrl(), R.mipmap.img_default_12x5);
            bindText(view, R.id.tv_title, (CharSequence) item.getTitle());
            // A new listener is built on every bind and captures this row's item, so a recycled
            // row view opens the item it currently shows.
            img.setOnClickListener(ActivityItemClickListener.create(this, item));
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_activity;
        }
    }
}
