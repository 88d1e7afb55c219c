package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

/**
 * Forwards each emitted value unchanged to GuildDetailFragment.onLocalLoaded, passing the
 * fragment captured at creation.
 */
final class ResultForwarder implements Action1 {
    private final GuildDetailFragment target;

    private ResultForwarder(GuildDetailFragment fragment) {
        this.target = fragment;
    }

    public static Action1 create(GuildDetailFragment fragment) {
        return new ResultForwarder(fragment);
    }

    @Override
    public void call(Object obj) {
        // The value is passed on as a raw Object; any casting is left to the fragment method.
        target.onLocalLoaded(obj);
    }
}
