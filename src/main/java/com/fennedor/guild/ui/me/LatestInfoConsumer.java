/*
 * RxJava success action bound to one MineFragment. It casts each emitted value to LatestInfo,
 * which may be null, and passes it to onInfoReady.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.entity.LatestInfo;

final class LatestInfoConsumer implements rx.functions.Action1 {

    private final MineFragment fragment;

    private LatestInfoConsumer(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final MineFragment fragment) {
        return new LatestInfoConsumer(fragment);
    }

    @Override
    public void call(final Object info) {
        fragment.onInfoReady((LatestInfo) info);
    }
}
