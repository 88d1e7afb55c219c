/*
 * Error callback for the local guild-detail load in initData; it casts the error to Throwable and
 * passes it to onLoadFailed, which recomputes the join buttons.
 */
package com.fennedor.guild.ui.guild;

final class ErrorHandler implements rx.functions.Action1 {
    private final GuildDetailFragment fragment;

    private ErrorHandler(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(GuildDetailFragment fragment) {
        return new ErrorHandler(fragment);
    }

    @Override
    public void call(Object obj) {
        fragment.onLoadFailed((Throwable) obj);
    }
}
