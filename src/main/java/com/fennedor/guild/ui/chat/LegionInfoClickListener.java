/*
 * Click handler that keeps one notification's parsed JSON. A tap calls openLegionFromInform3,
 * which pulls legion_id out of that JSON at tap time and starts the legion detail screen for it.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import org.json.JSONObject;

final class LegionInfoClickListener implements View.OnClickListener {

    private final JSONObject detail;
    private final SystemInformAdapter adapter;

    private LegionInfoClickListener(SystemInformAdapter adapter, JSONObject detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, JSONObject detail) {
        return new LegionInfoClickListener(adapter, detail);
    }

    @Override public void onClick(View view) {
        adapter.openLegionFromInform3(detail, view);
    }
}
