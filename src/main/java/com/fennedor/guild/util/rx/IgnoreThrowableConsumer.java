package com.fennedor.guild.util.rx;

/**
 * Shared error consumer for runAction, so background action failures are swallowed.
 */
final class IgnoreThrowableConsumer implements b.c.b_2 {
    private static final IgnoreThrowableConsumer INSTANCE=new IgnoreThrowableConsumer();

    private IgnoreThrowableConsumer(){}

    public static b.c.b_2 getInstance(){
        return INSTANCE;
    }
    @Override
    public void a(Object throwable) {
        RxHelper.consumeError((Throwable)throwable);
    }
}
