/*
 * Click listener holding one GuildDetail and its GuildListAdapter; a click on the whole guild cell
 * calls openGuildDetail, which starts the guild detail screen for that entry.
 */
package com.fennedor.guild.ui.list;

import android.view.View;

import com.fennedor.guild.entity.GuildDetail;

final class GuildDetailClickListener implements View.OnClickListener {

    private final GuildListAdapter adapter;
    /**
     * Only this detail object is handed on, so the screen opens with whatever data the row was
     * bound with.
     */
    private final GuildDetail detail;

    private GuildDetailClickListener(GuildListAdapter adapter, GuildDetail detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    public static View.OnClickListener create(GuildListAdapter adapter, GuildDetail detail) {
        return new GuildDetailClickListener(adapter, detail);
    }

    @Override
    public void onClick(View view) {
        adapter.openGuildDetail(detail, view);
    }
}
