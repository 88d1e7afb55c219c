package com.fennedor.guild.util.rx;

/**
 * Shared value consumer for runAction that drops every emitted value.
 */
final class IgnoreObjectConsumer implements b.c.b_2 {
    private static final IgnoreObjectConsumer INSTANCE=new IgnoreObjectConsumer();

    private IgnoreObjectConsumer(){}

    public static b.c.b_2 getInstance(){
        return INSTANCE;
    }
    @Override
    public void a(Object value) {
        RxHelper.consumeValue(value);
    }
}
