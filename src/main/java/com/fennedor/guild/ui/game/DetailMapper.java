/*
 * An Rx map function whose call passes each emitted item to ActivityGameDetail.requestGameDetail
 * and returns what that gives back.
 */
package com.fennedor.guild.ui.game;

final class DetailMapper implements rx.functions.Func1 {
    private final ActivityGameDetail detail;

    private DetailMapper(ActivityGameDetail detail) {
        this.detail = detail;
    }

    public static rx.functions.Func1 create(ActivityGameDetail detail) {
        return new DetailMapper(detail);
    }

    @Override
    public Object call(Object o) {
        return detail.requestGameDetail(o);
    }
}
