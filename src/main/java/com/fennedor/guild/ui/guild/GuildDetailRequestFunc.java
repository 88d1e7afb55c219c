/*
 * Map step of onRefresh; it hands the upstream item to requestGuildDetail and emits the resulting
 * ApiResult of the guild-detail request to the subscriber.
 */
package com.fennedor.guild.ui.guild;

final class GuildDetailRequestFunc implements rx.functions.Func1 {
    private final GuildDetailFragment fragment;

    private GuildDetailRequestFunc(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(GuildDetailFragment fragment) {
        return new GuildDetailRequestFunc(fragment);
    }

    @Override
    public Object call(Object obj) {
        return fragment.requestGuildDetail(obj);
    }
}
