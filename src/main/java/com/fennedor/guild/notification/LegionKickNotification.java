/*
 * Handles the user being removed from a legion. If the session belongs to that legion, it clears
 * the session's legion and the user's legion id, then posts LegionKickEvent. The text names the
 * legion, and the key pairs the legion id with the current user id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.event.LegionKickEvent;

import org.json.JSONObject;

public class LegionKickNotification extends Not {

    private String legionId;
    private String legionName;
    public LegionKickNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        // Checked before clearing; once the session legion is gone, isJoinedLegion could no longer
        // match.
        need = UserSession.isJoinedLegion(this.legionId);
        if(need){
            // The session legion and the user's legion id are both cleared before the event is
            // posted, so the session already shows no legion when the event goes out.
            UserSession.setLegion((Legion)null);
            UserSession.getCurrentUser().setLegionId("");
            RxBus.getInstance().post(new LegionKickEvent());
        }
        title = "你被踢出军团。";
    }

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).ticker(title).content(String.format("你被军团长踢出军团 %s 。", legionName)).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // The current user id is read when this method is called, so for legion "5" and user "9"
        // it gives "5_9".
        return String.format("%s_%s", this.legionId, UserSession.getCurrentUserId());
    }

    @Override
    public int getType() {
        return 1027;
    }
}
