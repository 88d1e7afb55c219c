package com.fennedor.guild.ui.chat;

import android.view.View;

/**
 * Sends clicks on the system notice row to the header.
 */
final class SystemMessageClick implements View.OnClickListener {
    private final ConversationHeader header;

    private SystemMessageClick(ConversationHeader header) {
        this.header = header;
    }

    public static View.OnClickListener create(ConversationHeader header) {
        return new SystemMessageClick(header);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        header.onSystemMessageClick(v);
    }
}
