/*
 * Rx success callback that casts each emitted value to ApiResult and hands it to the detail
 * screen's handleCommentResult; a value of another type throws ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class DiaryDetailResultAction implements Action1 {
    private final ActivityDiaryDetail detail;

    private DiaryDetailResultAction(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static Action1 create(ActivityDiaryDetail detail) {
        return new DiaryDetailResultAction(detail);
    }

    @Override
    public void call(Object value) {

        detail.handleCommentResult((ApiResult) value);
    }
}
