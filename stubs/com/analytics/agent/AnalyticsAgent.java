/* Stand-in for the analytics SDK's agent (outside code no registry serves): every call records nothing the app reads. */
package com.analytics.agent;

import android.content.Context;

public class AnalyticsAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void signIn(String userId) {
    }

    public static void signIn(String provider, String userId) {
    }

    public static void signOff() {
    }
}
