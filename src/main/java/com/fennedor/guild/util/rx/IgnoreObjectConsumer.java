package com.fennedor.guild.util.rx;

/**
 * Shared value consumer for runInBackground that drops every emitted value.
 */
final class IgnoreObjectConsumer implements rx.functions.Action1 {
    private static final IgnoreObjectConsumer INSTANCE=new IgnoreObjectConsumer();

    private IgnoreObjectConsumer(){}

    public static rx.functions.Action1 getInstance(){
        return INSTANCE;
    }
    @Override
    public void call(Object value) {
        RxHelper.consumeValue(value);
    }
}
