package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

/**
 * Passes Throwable errors to onPublishError on the notice list activity.
 */
final class GuildNoticeErrorConsumer implements Consumer {
    private final ActivityGuildNoticeList activity;

    private GuildNoticeErrorConsumer(ActivityGuildNoticeList activity) {
        this.activity = activity;
    }

    public static Consumer create(ActivityGuildNoticeList activity) {
        return new GuildNoticeErrorConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        ActivityGuildNoticeList.onPublishError(activity, (Throwable) o);
    }
}
