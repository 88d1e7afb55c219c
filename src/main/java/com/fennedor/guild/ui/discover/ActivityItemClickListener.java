/*
 * Click handler for one banner image: it keeps the adapter and the Activity_ shown in that slot,
 * and on click hands that item and the clicked view to the adapter's openDetail, so each image
 * opens its own item.
 */
package com.fennedor.guild.ui.discover;

import android.view.View;

import com.fennedor.guild.entity.Activity_;

final class ActivityItemClickListener implements View.OnClickListener {
    private final ActivityListView.ActivityListAdapter adapter;
    private final Activity_ activity;

    private ActivityItemClickListener(ActivityListView.ActivityListAdapter adapter, Activity_ activity){

        this.adapter = adapter;
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityListView.ActivityListAdapter adapter, Activity_ activity) {
        return new ActivityItemClickListener(adapter, activity);
    }

    @Override
    public void onClick(View view) {

        adapter.openDetail(activity, view);
    }
}
