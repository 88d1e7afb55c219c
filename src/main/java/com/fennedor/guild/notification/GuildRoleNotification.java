/*
 * Handles a guild role change. If a user is logged in, it picks a title from the new and old
 * roles, stores the guild and role in UserSession, posts GuildCreateEvent on RxBus and schedules a
 * background token login. If nobody is logged in, none of this happens, and need and title keep
 * their inherited values.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Guild;
import com.fennedor.guild.event.GuildCreateEvent;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

public class GuildRoleNotification extends Not {

    private Guild guild;
    private int role;

    public GuildRoleNotification(JSONObject data) {
        this.guild = new Guild(data);
        this.role = data.optInt("user_role");
        if (UserSession.isLoggedIn()) {
            need = true;
            // Roles 2 and 3 each set a title. Role 1 sets one only when the old role was 2 or 3;
            // any other combination leaves title unset.
            if (role == 2) {
                title = "你被设置为 会长。";
            } else if (role == 3) {
                title = "你被设置为 候选会长。";
            } else if (role == 1) {
                int oldRole = data.optInt("old_user_role");
                if (oldRole == 2) {
                    title = "你的 会长 职位被撤销。";
                } else if (oldRole == 3) {
                    title = "你的 候选会长 职位被撤销。";
                }
            }
            // The session is updated before the event is posted, so anything reading UserSession
            // after the event sees the new guild and role.
            UserSession.setGuild(this.guild);
            UserSession.getCurrentUser().setUserSysRole(this.role);
            RxBus.getInstance().post(new GuildCreateEvent());
            // runInBackground runs refreshState, which calls tokenLogin.
            RxHelper.runInBackground(RefreshTaskCallback.getInstance());
        }
    }

    /**
     * Reached through RefreshTaskCallback.run, which the constructor passes to
     * RxHelper.runInBackground instead of calling tokenLogin inline.
     */
    static void refreshState() {
        GuildApi.getInstance().tokenLogin();
    }

    @Override
    public NotMeta generateNotMeta() {

        return new NotMeta().nid(getNid()).ticker(title).content(title).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For guild id "7" and role 2, the key is "7_2", so each role change in the same guild
        // gets its own key.
        return String.format("%s_%s", this.guild.getId(), this.role);
    }

    @Override
    public int getType() {
        return 1045;
    }
}
