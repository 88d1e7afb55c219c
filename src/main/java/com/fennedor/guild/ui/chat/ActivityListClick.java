package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Sends clicks on the activity row to the header, which opens the activity list.
 */
final class ActivityListClick implements View.OnClickListener {
    private final ConversationHeader header;

    private ActivityListClick(ConversationHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(ConversationHeader header) {
        return new ActivityListClick(header);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        header.onActivityListClick(v);
    }
}
