/*
 * Parses a notice that the user's legion can now be created. It is marked as needed only when the
 * session belongs to that legion id, it names the legion in its text, and it is keyed by the
 * legion id alone.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class LegionCreatableNotification extends Not {
    private String legionId;

    private String legionName;

    public LegionCreatableNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        // The membership check runs once, here, against the session as it is at construction time.
        need = UserSession.isJoinedLegion(this.legionId);
        title = "你的军团可以创建了。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // A missing legion_name leaves an empty string, giving "你的军团: 可以创建了。".
        String content = String.format("你的军团:%s 可以创建了。", legionName);
        return new NotMeta().nid(getNid()).ticker(title).content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return this.legionId;
    }

    @Override
    public int getType() {
        return 1036;
    }
}
