/*
 * A fluent builder: each setter stores one field and returns this, and build turns the fields into
 * a Notification. context and target must be set before build. nid, ticker, title, content and
 * bundle may be left unset.
 */
package com.fennedor.guild.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.fennedor.guild.R;

/**
 * What one status bar notification shows and which screen a tap opens (with the bundle as its
 * extras). Unless silent, it rings and vibrates with the device defaults (from Android 8 on, a
 * silent one goes to a channel of low importance, which makes no sound).
 */
public class NotMeta {
    private static final String CHANNEL = "guild";
    private int nid;
    private CharSequence ticker;
    private CharSequence title;
    private CharSequence content;
    private Class<?> target;
    private Bundle bundle;
    private Context context;
    private boolean silence;

    public NotMeta nid(int nid) {
        this.nid = nid;
        return this;
    }

    public NotMeta ticker(CharSequence ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotMeta title(CharSequence title) {
        this.title = title;
        return this;
    }

    public NotMeta content(CharSequence content) {
        this.content = content;
        return this;
    }

    public NotMeta target(Class<?> target) {
        this.target = target;
        return this;
    }

    public NotMeta bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public NotMeta context(Context context) {
        this.context = context;
        return this;
    }

    public NotMeta silence(boolean silence) {
        this.silence = silence;
        return this;
    }

    public Notification build() {
        // Silent and ringing notices use two channel ids because a channel's importance is fixed
        // once the channel is created.
        String channel = silence ? CHANNEL + "_silent" : CHANNEL;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists is allowed, so this runs on every build.
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.app_name),
                    silence ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With SINGLE_TOP and CLEAR_TOP, an instance of target already in the task is brought
        // forward and the activities above it are closed, instead of a new instance being started.
        Intent intent = new Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Using nid as the request code gives each notice its own PendingIntent. UPDATE_CURRENT
        // replaces the extras when the same nid is shown again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, nid, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (!silence) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        return builder.build();
    }
}
