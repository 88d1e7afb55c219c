/*
 * Rx success callback that casts each emitted value to ApiResult and passes it to the view
 * holder's onLikeResult; a value of another type throws ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class HostResultAction implements Action1 {
    private final DiaryViewHolder host;

    private HostResultAction(DiaryViewHolder host){

        this.host = host;
    }

    public static Action1 create(DiaryViewHolder host) {
        return new HostResultAction(host);
    }

    @Override
    public void call(Object value) {

        host.onLikeResult((ApiResult) value);
    }
}
