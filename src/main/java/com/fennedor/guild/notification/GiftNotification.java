/*
 * Parses a gift payload and its sender from the same JSON object, and shows "sender: gift
 * description" under a gift heading. The need flag is set from login state at construction, and
 * the key is the gift's id.
 */
package com.fennedor.guild.notification;

import android.text.SpannableStringBuilder;

import com.fennedor.guild.entity.CandidateGift;
import com.fennedor.guild.entity.User;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.session.UserSession;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class GiftNotification extends Not {

    private CandidateGift gift;
    private User user;

    public GiftNotification(JSONObject data) {
        this.gift = new CandidateGift(data);
        this.user = new User(data);
        need = UserSession.isLoggedIn();
    }

    @Override
    public NotMeta generateNotMeta() {
        // Title is only assigned when this method runs. The constructor leaves it untouched, so it
        // holds the gift text only after generateNotMeta has been called.
        title = "你收到了礼物。";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(user.getName()).append(": ").append(gift.desc());
        return new NotMeta().nid(getNid()).ticker(title).title("礼物详情").content(builder).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return this.gift.getId();
    }

    @Override
    public int getType() {
        return 1037;
    }
}
