/*
 * Rx error callback for the vote request. The item must be a Throwable, and SendGiftView ignores
 * it apart from ending the submit.
 */
package com.fennedor.guild.ui.candidate;

import rx.functions.Action1;

final class VoteErrorHandler implements Action1 {
    private final SendGiftView view;

    private VoteErrorHandler(SendGiftView view) {
        this.view = view;
    }

    public static Action1 create(SendGiftView view) {
        return new VoteErrorHandler(view);
    }

    @Override
    public void call(Object o) {
        view.onVoteError((Throwable) o);
    }
}
