/*
 * Rx success callback for the game detail load; the emitted value is cast to ApiResult and given
 * to ActivityGameDetail.onGameDetailLoaded.
 */
package com.fennedor.guild.ui.game;

import com.fennedor.guild.api.ApiResult;

final class ResultConsumer implements rx.functions.Action1 {
    private final ActivityGameDetail detail;

    private ResultConsumer(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static rx.functions.Action1 create(ActivityGameDetail detail) {
        return new ResultConsumer(detail);
    }

    @Override
    public void call(Object o) {
        detail.onGameDetailLoaded((ApiResult)o);
    }
}
