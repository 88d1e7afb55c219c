/*
 * Click handler bound to a presenter and one JSONObject. Each click passes that same JSONObject
 * and the clicked view to openLegionById, so one instance serves exactly one item's data.
 */
package com.fennedor.guild.ui.chat;

import android.view.View;

import org.json.JSONObject;

final class ChatJsonOpenListener implements View.OnClickListener {
    private final SystemInformAdapter presenter;
    private final JSONObject json;

    private ChatJsonOpenListener(SystemInformAdapter presenter, JSONObject json) {
        this.presenter = presenter;
        this.json = json;
    }

    public static View.OnClickListener create(SystemInformAdapter presenter, JSONObject json) {
        return new ChatJsonOpenListener(presenter, json);
    }

    @Override
    public void onClick(View v) {
        this.presenter.openLegionById(this.json, v);
    }
}
