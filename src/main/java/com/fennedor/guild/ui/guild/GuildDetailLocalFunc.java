/*
 * Map step of the cache load started in initData; it hands the upstream item to loadGuildLocal and
 * emits the cached GuildDetail, or null, that it returns.
 */
package com.fennedor.guild.ui.guild;

final class GuildDetailLocalFunc implements rx.functions.Func1 {
    private final GuildDetailFragment fragment;

    private GuildDetailLocalFunc(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(GuildDetailFragment fragment) {
        return new GuildDetailLocalFunc(fragment);
    }

    @Override
    public Object call(Object obj) {
        return fragment.loadGuildLocal(obj);
    }
}
