/*
 * Rx callback that forwards a comment failure to the diary detail screen's onCommentFailure.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

final class DiaryDetailErrorAction implements Action1 {
    private final ActivityDiaryDetail detail;

    private DiaryDetailErrorAction(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static Action1 create(ActivityDiaryDetail detail) {
        return new DiaryDetailErrorAction(detail);
    }

    @Override
    public void call(Object value) {

        // The raw Action1 receives Object, so a value that is not a Throwable throws
        // ClassCastException here.
        detail.onCommentFailure((Throwable) value);
    }
}
