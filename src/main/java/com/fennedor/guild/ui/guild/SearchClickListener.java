/*
 * Title-bar click listener that passes each click on the search image to
 * GuildListActivity.onSearchClick, which opens ActivitySearch.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final GuildListActivity activity;

    private SearchClickListener(GuildListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GuildListActivity activity) {
        return new SearchClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSearchClick(v);
    }
}
