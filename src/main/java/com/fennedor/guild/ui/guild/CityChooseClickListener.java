/*
 * Routes a title-bar click to GuildListActivity.onChooseCityClick, which opens the city chooser.
 * The private constructor leaves the static factory as the only way to build it.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class CityChooseClickListener implements View.OnClickListener {
    private final GuildListActivity activity;

    private CityChooseClickListener(GuildListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GuildListActivity activity) {
        return new CityChooseClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onChooseCityClick(v);
    }
}
