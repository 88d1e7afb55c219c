/*
 * Turns an activity JSON payload into a notification whose ticker and text are both the activity
 * title. Tapping it opens ActivitySystemInformList, and it is keyed by the activity's id.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.entity.Activity_;
import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

import org.json.JSONObject;

public class ActivityNotification extends Not {

    private Activity_ activity;

    public ActivityNotification(JSONObject data) {
        // The inherited title is copied from the parsed activity, so it matches the text that
        // generateNotMeta shows.
        this.activity = new Activity_(data);
        this.title = this.activity.getTitle();
    }

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).ticker(activity.getTitle()).content(activity.getTitle()).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return this.activity.getId();
    }

    @Override
    public int getType() {
        return 1035;
    }

    @Override
    public boolean isPersonMode() {
        return false;
    }
}
