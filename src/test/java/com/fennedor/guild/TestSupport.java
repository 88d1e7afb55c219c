package com.fennedor.guild;

import static org.junit.Assert.assertTrue;

import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.SnsUser;
import com.fennedor.guild.server.GuildServer;
import com.fennedor.guild.ui.chat.manager.MessageManager;
import com.fennedor.guild.util.CacheUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxBus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: the server replacement, a signed-in user, and waiting for the app's background work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the server replacement afresh on a free loopback port and points AppPaths.BASE_URL at it. */
    public static void startServer() throws Exception {
        AppPaths.BASE_URL = "http://127.0.0.1:" + GuildServer.start(0) + "/";
        // The app's RxBus lives on across tests, and an event still queued when a test ended was dropped with the
        // reset main looper, which stalls the bus's main-thread delivery for good: each test starts with a fresh bus.
        Field cache = InstanceCache.class.getDeclaredField("instances");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).remove(RxBus.class);
        MessageManager.getInstance().resetUnread(); // its unread counts (static) would make the next chat notice a summary
        // The cache folders and the FileProvider's roots (static, set up once a process) lie in the first test's data
        // folder, which a later test's FileProvider does not serve: each test sets them up again in its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        String root = AppPaths.cacheRoot;
        if (root != null) {
            for (Field folder : AppPaths.class.getFields()) {
                Object path = folder.get(null);
                if (path instanceof String && ((String) path).startsWith(root)) {
                    folder.set(null, ((String) path).substring(root.length()));
                }
            }
        }
        AppPaths.cacheRoot = null;
        CacheUtils.initCacheDirs();
    }

    /** Signs in through the app's own third-party login call (QQ), which makes the account on first use. */
    public static void signIn(String snsId, String name) {
        SnsUser snsUser = new SnsUser();
        snsUser.setSnsId(snsId);
        snsUser.setName(name);
        snsUser.setType(1);
        assertTrue(GuildApi.getInstance().loginThirdParty(snsUser).isSuccess());
    }

    /** Creates, starts and shows the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen's first load from the server is in, as its refresh spinner stops. */
    public static void awaitLoaded(Activity screen) throws InterruptedException {
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swipe_refresh_layout);
        await(() -> !spinner.isRefreshing());
    }

    /** Getui hands the app a push (its payload) as the broadcast that the app's push receiver reads, and the main looper runs it. */
    public static void push(JSONObject payload) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.igexin.sdk.action.guild").setPackage(app.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload.toString().getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass on the main looper (its clock with the real one) until the condition holds (background work posts back to it), for up to 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
