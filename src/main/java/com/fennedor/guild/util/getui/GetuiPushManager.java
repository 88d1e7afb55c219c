/*
 * Links this device's push client id to the logged-in user on the server. initPush starts the push
 * SDK once with the application context. bindPush then runs a background chain that stops unless a
 * user is logged in, polls the SDK for a client id, drops an empty one and sends it through
 * GuildApi.registerPush, handing the result to the main thread. Only one bind chain is live at a
 * time; it is held in cacheUpdateHolder.
 */
package com.fennedor.guild.util.getui;

import android.content.Context;

import rx.Subscription;

import com.igexin.sdk.PushManager;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

/**
 * 个推推送
 */
public class GetuiPushManager {
    /**
     * Subscription of the current bind chain, kept so a new bind can cancel it.
     */
    private Subscription cacheUpdateHolder;

    private GetuiPushManager() {
    }

    public static GetuiPushManager getInstance() {
        return InstanceCache.getInstance(GetuiPushManager.class);
    }

    public static void initPush(Context context) {
        Context ctx = context.getApplicationContext();

        PushManager.getInstance().initialize(ctx);
        PushManager.getInstance().turnOnPush(ctx);
    }

    public void bindPush(Context context, RxBus.SubscriptionListener listener) {
        // Cancels a bind that is still polling from an earlier call, so repeated client-id
        // broadcasts never run two registrations in parallel.
        RxHelper.unsubscribeIfActive(cacheUpdateHolder);
        cacheUpdateHolder = RxHelper.nothingInBackground()
                .filter(GetuiPushManager::checkLogin)
                .map(param -> fetchClientId(context, param))
                .filter(clientId -> isValidClientId((String) clientId))
                .map(clientId -> registerClientId((String) clientId))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onBindResult((ApiResult) result), error -> onBindError((Throwable) error));
        // Lets the caller take over the subscription, for example to end it along with a screen.
        if (listener != null) {
            listener.onSubscription(cacheUpdateHolder);
        }
    }

    private static Boolean checkLogin(Object param) {
        return UserSession.isLoggedIn();
    }

    private static Boolean isValidClientId(String clientId) {
        return CommonUtils.isNotEmpty(clientId);
    }

    /**
     * Runs on the background thread of the bind chain and blocks it while polling.
     */
    static String fetchClientId(Context context, Object param) {
        int retry = 0;
        String clientId = null;
        // 轮询等待个推分配 clientId
        while (++retry <= 10) {
            CommonUtils.sleep(500);
            clientId = PushManager.getInstance().getClientid(context);
            if (isValidClientId(clientId)) {
                break;
            }
        }
        return clientId;
    }

    static ApiResult registerClientId(String clientId) {
        return GuildApi.getInstance().registerPush(clientId);
    }

    // 绑定结果无需处理
    private static void onBindResult(ApiResult apiResult) {
    }

    private static void onBindError(Throwable throwable) {
    }

    /**
     * Starts a bind with no listener, so nothing outside this class holds its subscription.
     */
    public void startPush(Context context) {
        bindPush(context, null);
    }
}
