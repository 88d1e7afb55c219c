package com.fennedor.guild.ui.discover;

import b.c.b_2;

/**
 * Forwards each text change to the search screen; values must be CharSequence.
 */
final class SearchTextAction implements b_2 {
    private final ActivitySearch search;

    private SearchTextAction(ActivitySearch search){

        this.search = search;
    }

    public static b_2 create(ActivitySearch search) {
        return new SearchTextAction(search);
    }

    @Override
    public void a(Object value) {

        search.onTextChanged((CharSequence) value);
    }
}
