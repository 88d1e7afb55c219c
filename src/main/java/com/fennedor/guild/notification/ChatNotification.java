/*
 * Builds a notification from the inherited title and content fields. Every instance returns the
 * same constant target id, so all chat notifications share one key.
 */
package com.fennedor.guild.notification;

import com.fennedor.guild.ui.chat.ActivitySystemInformList;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotMeta;

public class ChatNotification extends Not {

    @Override
    public NotMeta generateNotMeta() {
        return new NotMeta().nid(getNid()).ticker(content).title(title).content(content).target(ActivitySystemInformList.class);
    }

    @Override
    public Object getTargetId() {
        return "chat:notification";
    }

    @Override
    public int getType() {
        return 999;
    }
}
