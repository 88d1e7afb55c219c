/*
 * Rx error callback for the game detail load; the received value is cast to Throwable and passed
 * to ActivityGameDetail.onLoadError.
 */
package com.fennedor.guild.ui.game;

final class ErrorConsumer implements rx.functions.Action1 {
    private final ActivityGameDetail detail;

    private ErrorConsumer(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static rx.functions.Action1 create(ActivityGameDetail detail) {
        return new ErrorConsumer(detail);
    }

    @Override
    public void call(Object o) {
        detail.onLoadError((Throwable)o);
    }
}
