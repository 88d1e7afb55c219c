/*
 * Shared RxJava error action, one static instance, that casts each value to Throwable and passes
 * it to LocalGameFragment.logError.
 */
package com.fennedor.guild.ui.me;

final class LocalGameErrorConsumer implements rx.functions.Action1 {

    private static final LocalGameErrorConsumer INSTANCE;

    static {
        INSTANCE = new LocalGameErrorConsumer();
    }

    private LocalGameErrorConsumer() {
        super();
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object t) {
        LocalGameFragment.logError((Throwable) t);
    }
}
