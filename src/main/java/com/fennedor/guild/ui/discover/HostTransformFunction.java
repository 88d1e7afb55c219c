package com.fennedor.guild.ui.discover;

import b.c.e;

/**
 * Maps each value through the holder's buildLikeQuery; the returned object is passed on unchanged.
 */
final class HostTransformFunction implements e {
    private final DiaryViewHolder host;

    private HostTransformFunction(DiaryViewHolder host){

        this.host = host;
    }

    public static e create(DiaryViewHolder host) {
        return new HostTransformFunction(host);
    }

    @Override
    public Object a(Object value) {

        return host.buildLikeQuery(value);
    }
}
