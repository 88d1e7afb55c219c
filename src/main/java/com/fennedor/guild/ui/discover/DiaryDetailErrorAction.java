package com.fennedor.guild.ui.discover;

import b.c.b_2;

/**
 * Sends comment-load failures to the detail screen; the value must be a Throwable.
 */
final class DiaryDetailErrorAction implements b_2 {
    private final ActivityDiaryDetail detail;

    private DiaryDetailErrorAction(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static b_2 create(ActivityDiaryDetail detail) {
        return new DiaryDetailErrorAction(detail);
    }

    @Override
    public void a(Object value) {

        detail.onCommentFailure((Throwable) value);
    }
}
