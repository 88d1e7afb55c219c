package com.fennedor.guild.base;

/**
 * Shared stateless error handler that sends local-load errors to RefreshListPage.logError.
 */
final class ErrorLogConsumer implements b.c.b_2 {

    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static b.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        // Assumes the stream only delivers Throwables to this handler.
        RefreshListPage.logError((Throwable) o);
    }
}
