/*
 * Parses a message left on the user's space into a CandidateMessage and shows "author: content。"
 * under a space-message heading. The need flag follows login state at construction, and the key is
 * the message's id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.CandidateMessage;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class SpaceMessageNotification extends Not {

    private CandidateMessage message;

    public SpaceMessageNotification(JSONObject data) {
        message = new CandidateMessage(data);
        need = UserSession.isLoggedIn();
        title = "你的空间有新的留言。";
    }

    @Override
    public NotMeta generateNotMeta() {

        // For author "A" and content "hi", this gives "A: hi。".
        String content = String.format("%s: %s。",  message.getUserName(),
                message.getContent());
        return new NotMeta().nid(getNid()).title("空间留言").ticker(title).content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return message.getId();
    }

    @Override
    public int getType() {
        return 1038;
    }
}
