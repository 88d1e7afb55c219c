/*
 * Rx callback that casts each emitted value to CharSequence and passes it to the search screen's
 * onTextChanged; other types throw ClassCastException.
 */
package com.fennedor.guild.ui.discover;

import rx.functions.Action1;

final class SearchTextAction implements Action1 {
    private final ActivitySearch search;

    private SearchTextAction(ActivitySearch search){

        this.search = search;
    }

    public static Action1 create(ActivitySearch search) {
        return new SearchTextAction(search);
    }

    @Override
    public void call(Object value) {

        search.onTextChanged((CharSequence) value);
    }
}
