/*
 * Handles the disbanding of a legion. If the session belongs to that legion, it clears the
 * session's legion and the user's legion id, and posts LegionExitEvent. Its text names the legion
 * and the user from the payload who disbanded it.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.event.LegionExitEvent;

import org.json.JSONObject;

public class LegionDisbandNotification extends Not {
    private String legionId;
    private String legionName;

    private User user;

    public LegionDisbandNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        this.user = new User(data);
        // Computed before the session is cleared, while isJoinedLegion can still match.
        need = UserSession.isJoinedLegion(this.legionId);
        if(need){
            // the user's legion no longer exists, drop it from the session
            UserSession.setLegion((Legion)null);
            UserSession.getCurrentUser().setLegionId("");
            // A new Legion with only the id set is posted, because the session's copy has just
            // been cleared.
            Legion legion = new Legion();
            legion.setId(this.legionId);
            RxBus.getInstance().post(new LegionExitEvent(legion));
        }
        // This second check can only raise need to true, when the session's current legion still
        // has this id; it never lowers it. legionId comes from optString, so equals is called on a
        // non-null value.
        if (UserSession.isLoggedIn()) {
            Legion legion = UserSession.getCurrentLegion();
            if (legion != null && this.legionId.equals(legion.getId())) {
                need = true;
            }
        }
        title = "你的军团解散了。";
    }

    @Override
    public NotMeta generateNotMeta() {
        // For legion name "X" and user name "Y", the text is "你的军团:X 被军团长 Y 解散了。".
        String content = String.format("你的军团:%s 被军团长 %s 解散了。", legionName,
                user.getName());
        return new NotMeta().nid(getNid()).ticker(title).content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return this.legionId;
    }

    @Override
    public int getType() {
        return 1041;
    }
}
