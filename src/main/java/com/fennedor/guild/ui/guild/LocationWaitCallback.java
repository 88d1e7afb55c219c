/*
 * Action run through RxHelper.runOnMainThread that starts the activity's location request. It
 * passes along the latch the refresh thread waits on, and LocationFetchListener later releases
 * that latch.
 */
package com.fennedor.guild.ui.guild;

import com.fennedor.guild.util.rx.Action;

import java.util.concurrent.CountDownLatch;

final class LocationWaitCallback implements Action {
    private final NearbyGuildListActivity activity;
    private final CountDownLatch latch;

    private LocationWaitCallback(NearbyGuildListActivity activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }

    public static Action create(NearbyGuildListActivity activity, CountDownLatch latch) {
        return new LocationWaitCallback(activity, latch);
    }

    @Override
    public void run() {
        activity.requestLocation(latch);
    }
}
