/*
 * Single shared Rx error callback: it casts whatever it receives to Throwable and passes it to
 * RefreshListPage.logError.
 */
package com.fennedor.guild.base;

final class ErrorLogConsumer implements rx.functions.Action1 {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        RefreshListPage.logError((Throwable) o);
    }
}
