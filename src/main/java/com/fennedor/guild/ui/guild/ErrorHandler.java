package com.fennedor.guild.ui.guild;

/**
 * Receives errors from the local database load and hands them to the fragment as a Throwable.
 */
final class ErrorHandler implements b.c.b_2 {
    private final GuildDetailFragment fragment;

    private ErrorHandler(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a handler bound to the given fragment.
     */
    public static b.c.b_2 create(GuildDetailFragment fragment) {
        return new ErrorHandler(fragment);
    }

    @Override
    public void a(Object obj) {
        fragment.onLoadFailed((Throwable) obj);
    }
}
