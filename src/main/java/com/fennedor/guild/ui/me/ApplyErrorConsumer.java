/*
 * Rx error callback that hands each failure to the confirm screen's static callApplyError handler.
 */
package com.fennedor.guild.ui.me;

import rx.functions.Action1;

final class ApplyErrorConsumer implements Action1 {
    private final ActivityApplyConfirm confirm;

    private ApplyErrorConsumer(ActivityApplyConfirm confirm) {
        this.confirm = confirm;
    }

    public static Action1 create(ActivityApplyConfirm confirm) {
        return new ApplyErrorConsumer(confirm);
    }

    @Override
    public void call(Object error) {
        // The cast assumes the stream only delivers Throwable values here.
        ActivityApplyConfirm.callApplyError(confirm, (Throwable) error);
    }
}
