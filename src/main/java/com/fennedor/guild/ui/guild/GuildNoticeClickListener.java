/*
 * Click listener that holds one ActivityGuildNoticeList. It is built only through the static
 * factory, and it passes the clicked view along to the activity on each click.
 */
package com.fennedor.guild.ui.guild;

import android.view.View;

/**
 * The add click on the notice list delegates to ActivityGuildNoticeList.onAddClick.
 */
final class GuildNoticeClickListener implements View.OnClickListener {
    private final ActivityGuildNoticeList activity;

    private GuildNoticeClickListener(ActivityGuildNoticeList activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ActivityGuildNoticeList activity) {
        return new GuildNoticeClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onAddClick(v);
    }
}
