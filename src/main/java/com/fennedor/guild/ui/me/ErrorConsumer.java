/*
 * Shared error callback that passes every Throwable to GameListFragment.ignoreError, which
 * discards it.
 */
package com.fennedor.guild.ui.me;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
    /**
     * One instance is enough because it holds no state.
     */
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        GameListFragment.ignoreError((Throwable) error);
    }
}
