/*
 * Wraps the system NotificationManager in a cached instance and looks up the service on the first
 * getInstance call. Notifications are posted under the Not's id, built either from the Not's own
 * meta with its context or from a NotMeta passed in.
 */
package com.fennedor.guild.util.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.fennedor.guild.App;
import com.fennedor.guild.util.InstanceCache;

/**
 * 通知栏提醒管理工具,负责所有status bar notification事件
 */
public class NotManager {

    private NotificationManager mNotificationManager;


    private NotManager() {

    }

    public static NotManager getInstance() {
        NotManager manager = InstanceCache.getInstance(NotManager.class);
        if (manager.mNotificationManager == null) {
            manager.mNotificationManager = (NotificationManager) App.getInstance().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Removes a notification posted under this id.
     */
    public void cancel(int nid) {
        mNotificationManager.cancel(nid);
    }

    public void cancel(Not not) {

    }

    public void publish(Not not) {
        mNotificationManager.notify(not.getNid(), not.generateNotMeta().context(not.context).build());
    }

    /**
     * The Not supplies only the id; everything else comes from the given meta.
     */
    public void publish(Not not, NotMeta meta) {
        mNotificationManager.notify(not.getNid(), meta.build());
    }
}
