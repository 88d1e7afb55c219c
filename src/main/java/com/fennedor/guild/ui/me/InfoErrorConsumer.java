package com.fennedor.guild.ui.me;

/**
 * Passes a failed refresh to the fragment so the spinner is stopped.
 */
final class InfoErrorConsumer implements b.c.b_2 {

    private final MineFragment fragment;

    private InfoErrorConsumer(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static b.c.b_2 create(final MineFragment fragment) {
        return new InfoErrorConsumer(fragment);
    }

    @Override
    public void a(final Object t) {
        fragment.onInfoError((Throwable) t);
    }
}
