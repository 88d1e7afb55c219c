package com.fennedor.guild.ui.legion;

import com.fennedor.guild.api.ApiResult;

/**
 * Casts the value it receives to ApiResult and passes it to the shared consumer through
 * ActivityLegionNoticeList.deliverResult.
 */
final class NoticeResultCallback implements b.c.b_2 {

    private final b.c.b_2 consumer;

    private NoticeResultCallback(b.c.b_2 consumer) {
        this.consumer = consumer;
    }

    public static b.c.b_2 of(b.c.b_2 consumer) {
        return new NoticeResultCallback(consumer);
    }

    @Override
    public void a(Object o) {
        ActivityLegionNoticeList.deliverResult(consumer, (ApiResult) o);
    }
}
