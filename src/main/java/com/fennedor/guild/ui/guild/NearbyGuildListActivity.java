/*
 * Legion list filtered by the device's city. A refresh asks for the location on the main thread
 * and blocks until LocationFetchListener reports back, then sends that city. Next-page requests
 * reuse the city found at the last refresh and do not look the location up again.
 */
package com.fennedor.guild.ui.guild;

import android.os.Bundle;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.util.loc.LocationHelper;
import com.fennedor.guild.util.rx.RxHelper;

import java.util.concurrent.CountDownLatch;

public class NearbyGuildListActivity extends LegionListActivity {
    /**
     * Written by LocationFetchListener. It stays empty until a lookup succeeds.
     */
    String city = "";

    void requestLocation(CountDownLatch latch) {
        LocationHelper.getInstance().requestLocation(new LocationFetchListener(this, latch));
    }

    @Override
    protected ApiResult createRefreshRequest() {
        // Blocks until the location lookup has either delivered a city or failed.
        CountDownLatch latch = new CountDownLatch(1);
        RxHelper.runOnMainThread(LocationWaitCallback.create(this, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return GuildApi.getInstance().loadLegionItems(guildId, "0", city);
    }

    @Override
    protected ApiResult createMoreRequest() {
        return GuildApi.getInstance().loadLegionItems(guildId, adapter.getLastItem().getId(), city);
    }

    @Override
    protected void initViews(Bundle state) {
        super.initViews(state);
    }
}
