/*
 * Success callback of the network refresh in onRefresh; it casts the emitted item to ApiResult and
 * passes it to the fragment's onDetailResponse.
 */
package com.fennedor.guild.ui.guild;

import com.fennedor.guild.api.ApiResult;

final class GuildDetailLoadAction implements rx.functions.Action1 {
    private final GuildDetailFragment fragment;

    private GuildDetailLoadAction(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(GuildDetailFragment fragment) {
        return new GuildDetailLoadAction(fragment);
    }

    @Override
    public void call(Object obj) {
        fragment.onDetailResponse((ApiResult) obj);
    }
}
