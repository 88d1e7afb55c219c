package com.fennedor.guild.ui.game;

/**
 * Gets each debounced text from the search box.
 */
final class SearchTextListener implements b.c.b_2 {
    private final ActivitySearchGame game;

    private SearchTextListener(ActivitySearchGame game) {
        this.game = game;
    }

    public static b.c.b_2 create(ActivitySearchGame game) {
        return new SearchTextListener(game);
    }

    @Override
    public void a(Object o) {
        game.onTextChanged((CharSequence)o);
    }
}
