package com.fennedor.guild.util.rx;

/**
 * Shared value consumer for runActionAsync that drops every emitted value.
 */
final class IgnoreValueConsumer implements b.c.b_2 {
    private static final IgnoreValueConsumer INSTANCE=new IgnoreValueConsumer();
    private IgnoreValueConsumer(){}
    public static b.c.b_2 getInstance(){
        return INSTANCE;
    }
    @Override
    public void a(Object value) {
        RxHelper.discardValue(value);
    }
}
