/*
 * RxJava error action bound to one MineFragment. It casts each value to Throwable and passes it to
 * that fragment's onInfoError.
 */
package com.fennedor.guild.ui.me;

final class InfoErrorConsumer implements rx.functions.Action1 {

    private final MineFragment fragment;

    private InfoErrorConsumer(final MineFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final MineFragment fragment) {
        return new InfoErrorConsumer(fragment);
    }

    @Override
    public void call(final Object t) {
        fragment.onInfoError((Throwable) t);
    }
}
