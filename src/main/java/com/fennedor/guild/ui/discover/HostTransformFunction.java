/*
 * Rx mapping function that replaces each incoming value with what the view holder's buildLikeQuery
 * returns for it; no other work is done here.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Func1;

final class HostTransformFunction implements Func1 {
    private final DiaryViewHolder host;

    private HostTransformFunction(DiaryViewHolder host){

        this.host = host;
    }

    public static Func1 create(DiaryViewHolder host) {
        return new HostTransformFunction(host);
    }

    @Override
    public Object call(Object value) {

        return host.buildLikeQuery(value);
    }
}
