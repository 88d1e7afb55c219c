package com.fennedor.guild.ui.guild;

import reactive.functions.Consumer;

/**
 * Passes Throwable errors to onEditError on the management activity.
 */
final class GuildManageErrorConsumer implements Consumer {
    private final ActivityManageGuild activity;

    private GuildManageErrorConsumer(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static Consumer create(ActivityManageGuild activity) {
        return new GuildManageErrorConsumer(activity);
    }

    @Override
    public void accept(Object o) {
        ActivityManageGuild.onEditError(activity, (Throwable) o);
    }
}
