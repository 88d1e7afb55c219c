package com.fennedor.guild.ui.game;

/**
 * Hands a stream error to the detail page as a Throwable.
 */
final class ErrorConsumer implements b.c.b_2 {
    private final ActivityGameDetail detail;

    private ErrorConsumer(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static b.c.b_2 create(ActivityGameDetail detail) {
        return new ErrorConsumer(detail);
    }

    @Override
    public void a(Object o) {
        detail.onLoadError((Throwable)o);
    }
}
