package com.fennedor.guild.ui.game;

import com.fennedor.guild.api.ApiResult;

/**
 * Hands each emitted value to the detail page as an ApiResult.
 */
final class ResultConsumer implements b.c.b_2 {
    private final ActivityGameDetail detail;

    private ResultConsumer(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static b.c.b_2 create(ActivityGameDetail detail) {
        return new ResultConsumer(detail);
    }

    @Override
    public void a(Object o) {
        detail.onGameDetailLoaded((ApiResult)o);
    }
}
