/*
 * Click listener for a cover image in the activity list: it holds the adapter and the item of the
 * row it was made for, and on click passes that item and the clicked view to the adapter's
 * openDetail.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import com.fennedor.guild.entity.Activity_;

final class ActivityItemClickListener implements View.OnClickListener {
    private final ActivityActivityList.ActivityAdapter adapter;
    private final Activity_ item;

    private ActivityItemClickListener(ActivityActivityList.ActivityAdapter adapter, Activity_ item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(ActivityActivityList.ActivityAdapter adapter, Activity_ item) {
        return new ActivityItemClickListener(adapter, item);
    }

    @Override
    public void onClick(View v) {
        adapter.openDetail(item, v);
    }
}
