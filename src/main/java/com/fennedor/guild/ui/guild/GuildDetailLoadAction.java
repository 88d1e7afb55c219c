package com.fennedor.guild.ui.guild;

import com.fennedor.guild.api.ApiResult;

/**
 * Delivers the network result to the fragment. The incoming value must be an ApiResult.
 */
final class GuildDetailLoadAction implements b.c.b_2 {
    private final GuildDetailFragment fragment;

    private GuildDetailLoadAction(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Creates an action bound to the given fragment.
     */
    public static b.c.b_2 create(GuildDetailFragment fragment) {
        return new GuildDetailLoadAction(fragment);
    }

    @Override
    public void a(Object obj) {
        fragment.onDetailResponse((ApiResult) obj);
    }
}
