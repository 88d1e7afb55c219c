package com.fennedor.guild.util.rx;

/**
 * Shared error consumer for runInBackground, so background action failures are swallowed.
 */
final class IgnoreThrowableConsumer implements rx.functions.Action1 {
    private static final IgnoreThrowableConsumer INSTANCE=new IgnoreThrowableConsumer();

    private IgnoreThrowableConsumer(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }
    @Override
    public void call(Object throwable) {
        RxHelper.consumeError((Throwable)throwable);
    }
}
