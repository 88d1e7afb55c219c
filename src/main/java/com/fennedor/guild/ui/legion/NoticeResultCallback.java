/*
 * Success callback in the notice-publish chain: it casts each emitted value to ApiResult and hands
 * it, together with the held consumer, to ActivityLegionNoticeList.deliverResult.
 */
package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

final class NoticeResultCallback implements rx.functions.Action1 {

    private final rx.functions.Action1 consumer;

    private NoticeResultCallback(rx.functions.Action1 consumer) {
        this.consumer = consumer;
    }

    public static rx.functions.Action1 of(rx.functions.Action1 consumer) {
        return new NoticeResultCallback(consumer);
    }

    @Override
    public void call(Object o) {
        ActivityLegionNoticeList.deliverResult(consumer, (ApiResult) o);
    }
}
