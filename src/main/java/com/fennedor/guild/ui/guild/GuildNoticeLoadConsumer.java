/*
 * Rx success callback for notice publishing. It casts each emitted value to ApiResult and passes
 * it to ActivityGuildNoticeList.handlePublishResult.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class GuildNoticeLoadConsumer implements Action1 {
    private final ActivityGuildNoticeList activity;

    private GuildNoticeLoadConsumer(ActivityGuildNoticeList activity) {
        this.activity = activity;
    }

    public static Action1 create(ActivityGuildNoticeList activity) {
        return new GuildNoticeLoadConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.handlePublishResult((ApiResult) o);
    }
}
