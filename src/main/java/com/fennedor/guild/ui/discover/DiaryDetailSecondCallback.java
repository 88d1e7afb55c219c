/*
 * Action whose run calls bindDiary on the diary detail screen it holds, so that binding step can
 * be passed to code that expects an Action.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.util.rx.Action;

final class DiaryDetailSecondCallback implements Action {
    private final ActivityDiaryDetail detail;

    private DiaryDetailSecondCallback(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static Action create(ActivityDiaryDetail detail) {
        return new DiaryDetailSecondCallback(detail);
    }

    @Override
    public void run() {

        detail.bindDiary();
    }
}
