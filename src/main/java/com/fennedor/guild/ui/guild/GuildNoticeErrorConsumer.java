/*
 * Rx error callback for notice publishing. It casts each emitted value to Throwable and hands it
 * to ActivityGuildNoticeList.onPublishError.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

final class GuildNoticeErrorConsumer implements Action1 {
    private final ActivityGuildNoticeList activity;

    private GuildNoticeErrorConsumer(ActivityGuildNoticeList activity) {
        this.activity = activity;
    }

    public static Action1 create(ActivityGuildNoticeList activity) {
        return new GuildNoticeErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.onPublishError((Throwable) o);
    }
}
