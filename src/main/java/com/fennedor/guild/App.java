package com.fennedor.guild;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the app-wide context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
