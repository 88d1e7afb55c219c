/*
 * Eagerly created singleton Action whose run method calls GuildRoleNotification.refreshState, so
 * that package-private static method can be scheduled through RxHelper.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.util.rx.Action;

final class RefreshTaskCallback implements Action {

    private RefreshTaskCallback() {
    }

    private static final RefreshTaskCallback instance = new RefreshTaskCallback();

    public static Action getInstance() {
        return instance;
    }

    @Override
    public void run() {
        GuildRoleNotification.refreshState();
    }
}
