/*
 * Stand-in for the Getui push SDK (outside code no registry serves). initialize() makes this device's
 * client id once (kept in shared preferences) and hands it to the app as the broadcast its push receiver
 * reads (action "com.igexin.sdk.action.guild", extras "action" 10002 and "clientid"). No pushes arrive.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Getui's servers assign the real client id.
     */
    public void initialize(Context context) {
        String clientId = getClientid(context);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("clientid", clientId).apply();
        }
        context.sendBroadcast(new Intent("com.igexin.sdk.action.guild").setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", clientId));
    }

    /**
     * This body is empty, unlike Getui, where this turns the push service back on.
     */
    public void turnOnPush(Context context) {
    }

    public String getClientid(Context context) {
        return prefs(context).getString("clientid", null);
    }
}
