package com.fennedor.guild.ui.me;

/**
 * Singleton error handler; errors go to a method with an empty body.
 */
final class LocalGameErrorConsumer implements b.c.b_2 {

    private static final LocalGameErrorConsumer INSTANCE;

    static {
        INSTANCE = new LocalGameErrorConsumer();
    }

    private LocalGameErrorConsumer() {
        super();
    }

    public static b.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(final Object t) {
        LocalGameFragment.logError2((Throwable) t);
    }
}
