package com.fennedor.guild.ui.guild;

/**
 * Runs the guild-detail network request for the refresh stream and returns its ApiResult.
 */
final class GuildDetailRequestFunc implements b.c.e {
    private final GuildDetailFragment fragment;

    private GuildDetailRequestFunc(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates a function bound to the given fragment.
     */
    public static b.c.e create(GuildDetailFragment fragment) {
        return new GuildDetailRequestFunc(fragment);
    }

    @Override
    public Object a(Object obj) {
        // The input value is passed along but not used by the request.
        return fragment.requestGuildDetail(obj);
    }
}
