/*
 * Receives each debounced text value from the search field and passes it as a CharSequence to
 * onTextChanged, which starts a fresh search.
 */
package com.fennedor.guild.ui.game;

final class SearchTextListener implements rx.functions.Action1 {
    private final ActivitySearchGame game;

    private SearchTextListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static rx.functions.Action1 create(ActivitySearchGame game) {
        return new SearchTextListener(game);
    }

    @Override
    public void call(Object o) {
        game.onTextChanged((CharSequence)o);
    }
}
