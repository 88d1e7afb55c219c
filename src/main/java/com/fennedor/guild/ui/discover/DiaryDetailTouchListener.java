/*
 * Touch listener that hands every event to the detail screen's onReplyTouch and returns its
 * boolean as is, so that method decides whether Android treats the touch as consumed.
 */
package com.fennedor.guild.ui.discover;

import android.view.MotionEvent;
import android.view.View;

final class DiaryDetailTouchListener implements View.OnTouchListener {
    private final ActivityDiaryDetail detail;

    private DiaryDetailTouchListener(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static View.OnTouchListener create(ActivityDiaryDetail detail) {
        return new DiaryDetailTouchListener(detail);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return detail.onReplyTouch(view, event);
    }
}
