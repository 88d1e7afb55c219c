/*
 * Rx error callback that casts the emitted value to Throwable and passes it to the view holder's
 * onLikeError; other types throw ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

final class HostErrorAction implements Action1 {
    private final DiaryViewHolder host;

    private HostErrorAction(DiaryViewHolder host){

        this.host = host;
    }

    public static Action1 create(DiaryViewHolder host) {
        return new HostErrorAction(host);
    }

    @Override
    public void call(Object value) {

        host.onLikeError((Throwable) value);
    }
}
