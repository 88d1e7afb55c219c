/*
 * Location callback for NearbyGuildListActivity. A fetched city is written into the activity, and
 * a failure keeps its previous city. Either outcome counts the latch down once, which lets the
 * waiting refresh request go on.
 */
package com.fennedor.guild.ui.guild;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.loc.Location;
import com.fennedor.guild.util.loc.LocationHelper;

import java.util.concurrent.CountDownLatch;

class LocationFetchListener implements LocationHelper.OnFetchLocationListener {
    final NearbyGuildListActivity owner;
    final CountDownLatch latch;

    LocationFetchListener(NearbyGuildListActivity owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

    @Override
    public void onFetchLocation(Location location) {
        owner.city = location.city;
        latch.countDown();
    }

    @Override
    public void onFetchLocationFailed() {
        // The failure toast appears only when no earlier city is known.
        if (CommonUtils.isEmpty(owner.city)) {
            CommonUtils.showToast(R.string.fecth_location_fail);
        }
        latch.countDown();
    }
}
