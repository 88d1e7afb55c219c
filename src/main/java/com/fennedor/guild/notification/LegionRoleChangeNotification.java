/*
 * Parses a change of the user's role in a legion. The notice is needed only when the session
 * belongs to that legion, and the title carries the role name from RoleResources. It is keyed by
 * legion, current user and role.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.callback.RoleResources;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class LegionRoleChangeNotification extends Not {
    private String legionId;
    private String legionName;

    private int role;
    public LegionRoleChangeNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        this.role = data.optInt("legion_role");
        need = UserSession.isJoinedLegion(this.legionId);
        // The title holds the full message and is shown as the content. generateNotMeta supplies a
        // separate generic ticker.
        title = String.format("你的军团 %s 的职位变更为: %s", legionName, RoleResources.getRoleName(this.role));
    }

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).ticker("你的军团职位发生了变化。").content(title).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For legion "5", user "9" and role 2, the key is "5_9_2".
        return String.format("%s_%s_%s",this.legionId, UserSession.getCurrentUserId(), this.role);
    }

    @Override
    public int getType() {
        return 1028;
    }
}
