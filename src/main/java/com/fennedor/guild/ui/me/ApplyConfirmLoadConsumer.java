/*
 * Rx success callback that forwards each emitted value to the confirm screen's static
 * callApplyResult handler.
 */
package com.fennedor.guild.ui.me;

import com.fennedor.guild.api.ApiResult;

import rx.functions.Action1;

final class ApplyConfirmLoadConsumer implements Action1 {
    private final ActivityApplyConfirm confirm;

    private ApplyConfirmLoadConsumer(ActivityApplyConfirm confirm) {
        this.confirm = confirm;
    }

    public static Action1 create(ActivityApplyConfirm confirm) {
        return new ApplyConfirmLoadConsumer(confirm);
    }

    @Override
    public void call(Object result) {
        // The cast throws ClassCastException if the stream emits anything other than an ApiResult.
        ActivityApplyConfirm.callApplyResult(confirm, (ApiResult) result);
    }
}
