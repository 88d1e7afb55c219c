package com.fennedor.guild.ui.candidate;

import android.view.View;

import com.fennedor.guild.entity.CandidateMessage;

/**
 * Keeps the message that was tapped and passes it with the view to the adapter's openUserDetail.
 * It holds the adapter, not the activity.
 */
final class MessageItemClickListener implements View.OnClickListener {
    private final ActivityCandidateMessageList.MessageAdapter item;
    private final CandidateMessage message;

    private MessageItemClickListener(ActivityCandidateMessageList.MessageAdapter item, CandidateMessage message) {
        this.item = item;
        this.message = message;
    }

    public static View.OnClickListener create(ActivityCandidateMessageList.MessageAdapter item, CandidateMessage message) {
        return new MessageItemClickListener(item, message);
    }

    @Override
    public void onClick(View v) {
        item.openUserDetail(message, v);
    }
}
