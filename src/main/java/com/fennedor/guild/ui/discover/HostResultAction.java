package com.fennedor.guild.ui.discover;

import b.c.b_2;

import com.fennedor.guild.api.ApiResult;

/**
 * Passes each result to the holder's like handler, casting to ApiResult; any other type throws
 * ClassCastException.
 */
final class HostResultAction implements b_2 {
    private final DiaryViewHolder host;

    private HostResultAction(DiaryViewHolder host){

        this.host = host;
    }

    public static b_2 create(DiaryViewHolder host) {
        return new HostResultAction(host);
    }

    @Override
    public void a(Object value) {

        host.handleLikeResult((ApiResult) value);
    }
}
