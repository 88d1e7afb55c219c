/*
 * RxJava success action bound to one MineFragment. It casts each emitted value to ApiResult and
 * passes it to that fragment's onInfoLoaded.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

final class InfoResponseConsumer implements rx.functions.Action1 {

    private final MineFragment fragment;

    private InfoResponseConsumer(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final MineFragment fragment) {
        return new InfoResponseConsumer(fragment);
    }

    @Override
    public void call(final Object resp) {
        fragment.onInfoLoaded((ApiResult) resp);
    }
}
