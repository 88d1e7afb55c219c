package com.fennedor.guild.util.rx;

/**
 * Shared error consumer for runOnMainThread, so main-thread action failures are swallowed.
 */
final class IgnoreErrorConsumer implements rx.functions.Action1 {
    private static final IgnoreErrorConsumer INSTANCE=new IgnoreErrorConsumer();
    private IgnoreErrorConsumer(){}
    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }
    @Override
    public void call(Object throwable) {
        RxHelper.discardError((Throwable)throwable);
    }
}
