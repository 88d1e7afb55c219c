package com.fennedor.guild.ui.guild;

/**
 * Runs the local database lookup of the guild detail for the initial load.
 */
final class GuildDetailLocalFunc implements b.c.e {
    private final GuildDetailFragment fragment;

    private GuildDetailLocalFunc(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a function bound to the given fragment.
     */
    public static b.c.e create(GuildDetailFragment fragment) {
        return new GuildDetailLocalFunc(fragment);
    }

    @Override
    public Object a(Object obj) {
        return fragment.loadGuildLocal(obj);
    }
}
