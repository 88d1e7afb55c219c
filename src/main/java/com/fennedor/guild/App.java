/*
 * Starts the app. onCreate stores the single Application object in a static field, then runs the
 * launch setup in a fixed order and ends with the chat connection. The static getters give that
 * object and its application context to code that has no Context of its own.
 */
package com.fennedor.guild;

import android.app.Application;
import android.content.Context;

import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.AppSetup;
import com.fennedor.guild.util.CacheUtils;
import com.fennedor.guild.util.DatabaseInitializer;
import com.fennedor.guild.util.DebugHelper;
import com.fennedor.guild.util.DownloadHelper;
import com.fennedor.guild.util.StartupHelper;
import com.fennedor.guild.util.getui.GetuiPushManager;

/**
 * The application: holds the app-wide context.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any setup call, so the calls below can already use getInstance and
        // getContext.
        instance = this;
        // At launch: crash handling, the debug setup, the cache folders, the local database, the
        // downloader, push, and the chat connection of a user who is still logged in.
        StartupHelper.init();
        AppSetup.init(this);
        DebugHelper.setupContext(this);
        CacheUtils.initCacheDirs();
        DatabaseInitializer.initDatabase(this);
        DownloadHelper.init();
        GetuiPushManager.initPush(this);
        MessageManager.getInstance().connect();
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        // Before onCreate has run, instance is null and this throws NullPointerException.
        return instance.getApplicationContext();
    }
}
