/*
 * Parses a notice that a legion was created, sets need from the session's legion membership, and
 * starts a background task as soon as the notice is built. postLegionCreatedEvent loads the user's
 * legion and posts LegionCreatedEvent on RxBus. The key pairs the legion id with the current user
 * id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.LegionCreatedEvent;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

public class LegionCreatedNotification extends Not {

    private String legionId;
    private String legionName;

    public LegionCreatedNotification(JSONObject data) {
        this.legionId = data.optString("legion_id");
        this.legionName = data.optString("legion_name");
        need = UserSession.isJoinedLegion(this.legionId);
        // The background task is started whether or not need is true.
        RxHelper.runInBackground(SingletonTask.getInstance());
        title = String.format("你的军团 %s 成功建立了。", legionName);
    }

    /**
     * Calls loadMyLegion synchronously and posts the event only when the result's data is a
     * Legion. Null data or any other type posts nothing.
     */
    static void postLegionCreatedEvent() {
        ApiResult result = GuildApi.getInstance().loadMyLegion();
        if (result.data instanceof Legion) {
            Legion legion = (Legion) result.data;
            RxBus.getInstance().post(new LegionCreatedEvent(legion));
        }
    }

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).ticker(title).content(title).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        // For legion "5" and current user "9", the key is "5_9".
        return String.format("%s_%s", this.legionId, UserSession.getCurrentUserId());
    }

    @Override
    public int getType() {
        return 1028;
    }
}
