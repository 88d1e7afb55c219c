/*
 * Error callback of the network refresh; it casts the error to Throwable and passes it to
 * onLoadError, which hands null to onGuildDetailResult.
 */
package com.fennedor.guild.ui.guild;

final class LoadErrorAction implements rx.functions.Action1 {
    private final GuildDetailFragment fragment;

    private LoadErrorAction(GuildDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(GuildDetailFragment fragment) {
        return new LoadErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        fragment.onLoadError((Throwable) obj);
    }
}
