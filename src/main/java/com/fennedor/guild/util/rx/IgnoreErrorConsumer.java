package com.fennedor.guild.util.rx;

/**
 * Shared error consumer for runActionAsync, so main-thread action failures are swallowed.
 */
final class IgnoreErrorConsumer implements b.c.b_2 {
    private static final IgnoreErrorConsumer INSTANCE=new IgnoreErrorConsumer();
    private IgnoreErrorConsumer(){}
    public static b.c.b_2 getInstance(){
        return INSTANCE;
    }
    @Override
    public void a(Object throwable) {
        RxHelper.discardError((Throwable)throwable);
    }
}
