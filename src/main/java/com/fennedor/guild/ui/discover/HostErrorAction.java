package com.fennedor.guild.ui.discover;

import b.c.b_2;

/**
 * Routes a like-request failure to the holder; the value must be a Throwable or the cast fails.
 */
final class HostErrorAction implements b_2 {
    private final DiaryViewHolder host;

    private HostErrorAction(DiaryViewHolder host){

        this.host = host;
    }

    public static b_2 create(DiaryViewHolder host) {
        return new HostErrorAction(host);
    }

    @Override
    public void a(Object value) {

        host.onLikeError((Throwable) value);
    }
}
