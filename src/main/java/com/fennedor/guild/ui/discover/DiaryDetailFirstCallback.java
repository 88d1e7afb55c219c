/*
 * Action whose run calls bindDiaryHeader on the diary detail screen it was created for, so that
 * step can be handed around as a callback object.
 */
package com.fennedor.guild.ui.discover;

import com.fennedor.guild.util.rx.Action;

final class DiaryDetailFirstCallback implements Action {
    private final ActivityDiaryDetail detail;

    private DiaryDetailFirstCallback(ActivityDiaryDetail detail){

        this.detail = detail;
    }

    public static Action create(ActivityDiaryDetail detail) {
        return new DiaryDetailFirstCallback(detail);
    }

    @Override
    public void run() {

        detail.bindDiaryHeader();
    }
}
