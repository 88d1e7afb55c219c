/*
 * Rx success callback for the vote. The item must be an ApiResult, or the cast throws
 * ClassCastException, and it goes to SendGiftView.onVoteResponse.
 */
package com.fennedor.guild.ui.candidate;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

final class VoteSuccessHandler implements Action1 {
    private final SendGiftView view;

    private VoteSuccessHandler(SendGiftView view) {
        this.view = view;
    }

    public static Action1 create(SendGiftView view) {
        return new VoteSuccessHandler(view);
    }

    @Override
    public void call(Object o) {
        view.onVoteResponse((ApiResult) o);
    }
}
