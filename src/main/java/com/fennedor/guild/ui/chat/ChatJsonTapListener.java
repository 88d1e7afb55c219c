/*
 * Click handler bound to a presenter and one JSONObject. Each click passes that same JSONObject
 * and the clicked view to openLegionFromInform, so one instance serves exactly one item's data.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import org.json.JSONObject;

final class ChatJsonTapListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final JSONObject json;

    private ChatJsonTapListener(SystemInformAdapter presenter, JSONObject json) {
        this.presenter = presenter;
        this.json = json;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, JSONObject json) {
        return new ChatJsonTapListener(presenter, json);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openLegionFromInform(this.json, v);
    }
}
