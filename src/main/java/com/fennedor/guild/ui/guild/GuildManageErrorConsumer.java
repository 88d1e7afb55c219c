/*
 * Rx error callback for the guild-management edit stream. It casts each emitted value to Throwable
 * and passes it to ActivityManageGuild.onEditError.
 */
package com.fennedor.guild.ui.guild;

import rx.functions.Action1;

final class GuildManageErrorConsumer implements Action1 {
    private final ActivityManageGuild activity;

    private GuildManageErrorConsumer(ActivityManageGuild activity) {
        this.activity = activity;
    }

    public static Action1 create(ActivityManageGuild activity) {
        return new GuildManageErrorConsumer(activity);
    }

    @Override
    public void call(Object o) {
        activity.onEditError((Throwable) o);
    }
}
