package com.fennedor.guild.ui.candidate;

import rx.functions.Action1;

/**
 * Rx error callback. The emitted item must be a Throwable, which is passed to the list's onSendError.
 */
final class MessageListErrorHandler implements Action1 {
    private final ActivityCandidateMessageList list;

    private MessageListErrorHandler(ActivityCandidateMessageList list) {
        this.list = list;
    }

    public static Action1 create(ActivityCandidateMessageList list) {
        return new MessageListErrorHandler(list);
    }

    @Override
    public void call(Object o) {
        list.onSendError((Throwable) o);
    }
}
