package com.fennedor.guild.ui.candidate;

import rx.functions.Func1;

/**
 * Rx mapper whose input must be a String, else it throws ClassCastException. It returns whatever
 * sendRequest returns.
 */
final class MessageListMapper implements Func1 {
    private final ActivityCandidateMessageList list;

    private MessageListMapper(ActivityCandidateMessageList list) {
        this.list = list;
    }

    public static Func1 create(ActivityCandidateMessageList list) {
        return new MessageListMapper(list);
    }

    @Override
    public Object call(Object o) {
        return list.sendRequest((String) o);
    }
}
