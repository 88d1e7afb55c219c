/*
 * Click handler that keeps one notification's parsed JSON. A tap calls openLegionFromInform2,
 * which reads legion_id from that JSON when tapped, not when bound. It then starts the legion
 * detail screen, with an empty id if the key is absent.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import org.json.JSONObject;

final class LegionDetailClickListener implements View.OnClickListener {

    private final JSONObject detail;
    private final SystemInformAdapter adapter;

    private LegionDetailClickListener(SystemInformAdapter adapter, JSONObject detail) {
        this.adapter = adapter;
        this.detail = detail;
    }

    public static View.OnClickListener create(SystemInformAdapter adapter, JSONObject detail) {
        return new LegionDetailClickListener(adapter, detail);
    }

    @Override public void onClick(View view) {
        adapter.openLegionFromInform2(detail, view);
    }
}
