package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

import com.fennedor.guild.api.ApiResult;

/**
 * Passes ApiResult values to handlePublishResult on the notice list activity.
 */
final class GuildNoticeLoadConsumer implements Consumer {
    private final ActivityGuildNoticeList activity;

    private GuildNoticeLoadConsumer(ActivityGuildNoticeList activity) {
        this.activity = activity;
    }

    public static Consumer create(ActivityGuildNoticeList activity) {
        return new GuildNoticeLoadConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        ActivityGuildNoticeList.handlePublishResult(activity, (ApiResult) o);
    }
}
