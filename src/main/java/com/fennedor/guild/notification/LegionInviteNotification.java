/*
 * Parses an invitation from a legion leader and shows "军团长 name 邀请你加入军团 legion 。". The need flag
 * is set from login state at construction. The key pairs the legion id with the inviter's user id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class LegionInviteNotification extends Not {

    private String legionId;
    private String legionName;
    private User user;

    public LegionInviteNotification(JSONObject data) {
        this.user = new User(data);
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        need = UserSession.isLoggedIn();
        title = "军团长邀请你加入军团。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // A plain StringBuilder is enough here because the content carries no spans.
        StringBuilder builder = new StringBuilder();
        builder.append("军团长 ").append(user.getName()).append(" 邀请你加入军团 ").append(legionName).append(" 。");
        return new NotMeta().nid(getNid()).ticker(title).content(builder.toString()).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For legion "5" and inviter "9", the key is "5_9", so repeat invites from the same leader
        // share a key.
        return String.format("%s_%s", this.legionId, this.user.getId());
    }

    @Override
    public int getType() {
        return 1026;
    }
}
