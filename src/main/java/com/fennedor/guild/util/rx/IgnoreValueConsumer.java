package com.fennedor.guild.util.rx;

/**
 * Shared value consumer for runOnMainThread that drops every emitted value.
 */
final class IgnoreValueConsumer implements rx.functions.Action1 {
    private static final IgnoreValueConsumer INSTANCE=new IgnoreValueConsumer();
    private IgnoreValueConsumer(){}
    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }
    @Override
    public void call(Object value) {
        RxHelper.discardValue(value);
    }
}
