/*
 * Rx success callback for the guild edit stream. Each emitted value is cast to ApiResult and shown
 * through ActivityManageGuild.showEditResult, and a value of another type throws
 * ClassCastException.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

import com.fennedor.guild.api.ApiResult;

final class GuildManageLoadConsumer implements Action1 {
    private final ActivityManageGuild activity;

    private GuildManageLoadConsumer(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static Action1 create(ActivityManageGuild activity) {
        return new GuildManageLoadConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.showEditResult((ApiResult) o);
    }
}
