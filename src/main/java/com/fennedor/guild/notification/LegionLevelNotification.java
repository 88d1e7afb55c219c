/*
 * Parses a legion level change for the legion the session belongs to. It shows the new level in
 * its text, and keys the notice by legion, current user and level, so each level reached gets its
 * own key.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class LegionLevelNotification extends Not {
    private String legionId;
    private String legionName;

    private int level;

    public LegionLevelNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        this.level = data.optInt("legion_level");
        need = UserSession.isJoinedLegion(this.legionId);
        title = "你的军团等级发生了变化。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // For legion "Z" at level 3, the text is "你的军团 Z 等级提升为: 3级。".
        String content = String.format("你的军团 %s 等级提升为: %s级。", legionName, level);
        return new NotMeta().nid(getNid()).ticker(title).content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For legion "5", user "9" and level 3, the key is "5_9_3".
        return String.format("%s_%s_%s", this.legionId, UserSession.getCurrentUserId(), this.level);
    }

    @Override
    public int getType() {
        return 1028;
    }
}
