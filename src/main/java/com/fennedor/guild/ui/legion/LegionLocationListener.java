/*
 * Receives location results for the create-legion activity and writes the fetched city to both its
 * city field and the creator being built.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.R;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.loc.Location;
import com.fennedor.guild.util.loc.LocationHelper;

class LegionLocationListener implements LocationHelper.OnFetchLocationListener {
    final ActivityCreateLegion host;

    LegionLocationListener(ActivityCreateLegion createLegionView) {
        this.host = createLegionView;
    }

    @Override
    public void onFetchLocation(Location location) {
        host.cityView.setText(location.city);
        host.creator.city = location.city;
    }

    @Override
    public void onFetchLocationFailed() {
        // A failure clears the field and shows the hint only when no city is known yet, so an
        // earlier result stays.
        if (CommonUtils.isEmpty(host.creator.city)) {
            host.cityView.setText(null);
            host.cityView.setHint(R.string.fecth_location_fail);
        }
    }
}
