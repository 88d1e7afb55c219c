package com.fennedor.guild.ui.discover;

import b.c.b_2;

import com.fennedor.guild.api.ApiResult;

/**
 * Delivers comment results to the detail screen; non-ApiResult values throw ClassCastException.
 */
final class DiaryDetailResultAction implements b_2 {
    private final ActivityDiaryDetail detail;

    private DiaryDetailResultAction(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static b_2 create(ActivityDiaryDetail detail) {
        return new DiaryDetailResultAction(detail);
    }

    @Override
    public void a(Object value) {

        detail.onCommentLoaded((ApiResult) value);
    }
}
