/*
 * Parses a request from a user to join a legion and shows it as "name 申请加入军团". The need flag is
 * set only when the current session belongs to that legion. The key pairs the legion id with the
 * applicant's id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class LegionApplyNotification extends Not {

    private User user;
    private String legionId;

    public LegionApplyNotification(JSONObject data) {
        this.user = new User(data);
        this.legionId = data.optString("legion_id");
        // Needed only if the session user is in the legion named by the payload. An empty
        // legion_id is passed through as it is.
        need = UserSession.isJoinedLegion(legionId);
        title = String.format("%s 申请加入军团", user.getName());
    }

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).title("申请入团").ticker(title).target(ActivitySystemInformList.class).content(title);
    }

    @Override
    public Object getTargetId() {
        // For legion "5" and applicant "9", the key is "5_9".
        return String.format("%s_%s", this.legionId, this.user.getId());
    }

    @Override
    public int getType() {
        return 1024;
    }
}
