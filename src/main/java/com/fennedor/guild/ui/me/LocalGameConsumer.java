package com.fennedor.guild.ui.me;

import java.util.List;

/**
 * Hands each loaded list to the fragment, which replaces the adapter's items.
 */
final class LocalGameConsumer implements b.c.b_2 {

    private final LocalGameFragment fragment;

    private LocalGameConsumer(final LocalGameFragment fragment) {
        this.fragment = fragment;
    }

    public static b.c.b_2 create(final LocalGameFragment fragment) {
        return new LocalGameConsumer(fragment);
    }

    @Override
    public void a(final Object t) {
        fragment.onDataLoaded((List) t);
    }
}
