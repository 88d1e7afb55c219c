/*
 * Rx map step that keeps the gift-count map. For each upstream item it returns the ApiResult of
 * SendGiftView.requestVote, which ignores that item.
 */
package com.fennedor.guild.ui.candidate;

import java.util.Map;

import rx.functions.Func1;

final class VoteRequestMapper implements Func1 {
    private final SendGiftView view;
    private final Map params;

    private VoteRequestMapper(SendGiftView view, Map params) {
        this.view = view;
        this.params = params;
    }

    public static Func1 create(SendGiftView view, Map params) {
        return new VoteRequestMapper(view, params);
    }

    @Override
    public Object call(Object o) {
        return view.requestVote(params, o);
    }
}
