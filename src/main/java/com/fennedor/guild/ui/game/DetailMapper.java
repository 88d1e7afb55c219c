package com.fennedor.guild.ui.game;

/**
 * Maps each stream value to a game-detail request on the detail page.
 */
final class DetailMapper implements b.c.e {
    private final ActivityGameDetail detail;

    private DetailMapper(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static b.c.e create(ActivityGameDetail detail) {
        return new DetailMapper(detail);
    }

    @Override
    public Object a(Object o) {
        return detail.requestGameDetail(o);
    }
}
