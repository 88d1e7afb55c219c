package com.fennedor.guild.ui.candidate;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

/**
 * Rx success callback. The emitted item must be an ApiResult, which is passed to handleResult.
 */
final class MessageListResultHandler implements Action1 {
    private final ActivityCandidateMessageList list;

    private MessageListResultHandler(ActivityCandidateMessageList list) {
        this.list = list;
    }

    public static Action1 create(ActivityCandidateMessageList list) {
        return new MessageListResultHandler(list);
    }

    @Override
    public void call(Object o) {
        list.handleResult((ApiResult) o);
    }
}
