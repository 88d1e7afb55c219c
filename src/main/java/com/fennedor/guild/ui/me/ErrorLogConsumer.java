/*
 * Shared RxJava error action, one static instance, that casts each value it receives to Throwable
 * and passes it to MineFragment.logError.
 */
package com.fennedor.guild.ui.me;

final class ErrorLogConsumer implements rx.functions.Action1 {

    private static final ErrorLogConsumer INSTANCE;

    static {
        INSTANCE = new ErrorLogConsumer();
    }

    private ErrorLogConsumer() {
        super();
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object t) {
        MineFragment.logError((Throwable) t);
    }
}
