package com.fennedor.guild.ui.me;

/**
 * Singleton error handler for the local read; the error goes to a method with an empty body.
 */
final class ErrorLogConsumer implements b.c.b_2 {

    private static final ErrorLogConsumer INSTANCE;

    static {
        INSTANCE = new ErrorLogConsumer();
    }

    private ErrorLogConsumer() {
        super();
    }

    public static b.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(final Object t) {
        MineFragment.logError((Throwable) t);
    }
}
