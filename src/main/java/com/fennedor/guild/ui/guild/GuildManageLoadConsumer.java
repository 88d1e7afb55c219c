package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

import com.fennedor.guild.api.ApiResult;

/**
 * Passes ApiResult values to showEditResult on the management activity.
 */
final class GuildManageLoadConsumer implements Consumer {
    private final ActivityManageGuild activity;

    private GuildManageLoadConsumer(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static Consumer create(ActivityManageGuild activity) {
        return new GuildManageLoadConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        ActivityManageGuild.showEditResult(activity, (ApiResult) o);
    }
}
