/*
 * RxJava success action bound to one LocalGameFragment. It casts each emitted value to List and
 * passes it to onDataLoaded to replace the adapter's items.
 */
package com.fennedor.guild.ui.me;

import java.util.List;

final class LocalGameConsumer implements rx.functions.Action1 {

    private final LocalGameFragment fragment;

    private LocalGameConsumer(final LocalGameFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(final LocalGameFragment fragment) {
        return new LocalGameConsumer(fragment);
    }

    @Override
    public void call(final Object t) {
        fragment.onDataLoaded((List) t);
    }
}
