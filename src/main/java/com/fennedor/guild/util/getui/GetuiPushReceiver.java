/*
 * Receives broadcasts from the push SDK. When the SDK reports a client id, it starts the server
 * bind. When the SDK delivers a pass-through payload, it decodes the payload as JSON and maps its
 * numeric type to a notification class. If that notification accepts the message, it is recorded
 * as a SystemInform event on RxBus and published through NotManager, and the system message list
 * is then reloaded from the server in the background.
 */
package com.fennedor.guild.util.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.event.SystemMessageEvent;
import com.fennedor.guild.entity.SystemInform;
import com.fennedor.guild.notification.ActivityNotification;
import com.fennedor.guild.notification.CommentReplyNotification;
import com.fennedor.guild.notification.DynamicCommentNotification;
import com.fennedor.guild.notification.GiftNotification;
import com.fennedor.guild.notification.GuildLeaderChangeNotice;
import com.fennedor.guild.notification.GuildRoleNotification;
import com.fennedor.guild.notification.LegionApplyNotification;
import com.fennedor.guild.notification.LegionCreatableNotification;
import com.fennedor.guild.notification.LegionCreatedNotification;
import com.fennedor.guild.notification.LegionDisbandNotification;
import com.fennedor.guild.notification.LegionInviteNotification;
import com.fennedor.guild.notification.LegionInviteReplyNotice;
import com.fennedor.guild.notification.LegionJoinReplyNotice;
import com.fennedor.guild.notification.LegionKickNotification;
import com.fennedor.guild.notification.LegionLevelNotification;
import com.fennedor.guild.notification.LegionNewGameNotice;
import com.fennedor.guild.notification.LegionRoleChangeNotification;
import com.fennedor.guild.notification.LevelUpNotice;
import com.fennedor.guild.notification.SpaceMessageNotification;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.notification.Not;
import com.fennedor.guild.util.notification.NotManager;
import com.fennedor.guild.util.rx.RxBus;
import com.fennedor.guild.util.rx.RxHelper;

import org.json.JSONObject;

/**
 * Maps each push message type to its notification. Message types that have no case here are
 * dropped.
 */
public class GetuiPushReceiver extends BroadcastReceiver {

    /**
     * Only two action values are handled. Any other action falls through the switch and does
     * nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt gives 0 when the key is absent, and 0 matches no case.
        int intentAction = bundle.getInt("action");
        String clientid = bundle.getString("clientid");

        switch (intentAction) {
            // 获取 clientid
            case 10002:
                // Each client-id broadcast starts a new bind. startPush cancels any bind that is
                // still pending before it polls again.
                GetuiPushManager.getInstance().startPush(context);
                break;
            // 获取透传数据
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The String constructor decodes the bytes with the platform default charset,
                    // which is UTF-8 on Android.
                    String data = new String(payload);
                    JSONObject jsonObject = CommonUtils.parseJsonObject(data);
                    // A message without a type key is ignored completely: nothing is posted,
                    // published or refreshed.
                    if (jsonObject.has("type")) {
                        // optInt gives 0 when type is not a number, and 0 reaches the default
                        // branch.
                        int type = jsonObject.optInt("type");

                        // Stays null for type values with no case, such as 1030, 1031, 1039 or
                        // 1042, and those messages are then discarded below.
                        Not not = null;
                        switch (type) {
                            // 军团申请
                            case 1024:
                                not = new LegionApplyNotification(jsonObject);
                                break;
                            // 军团回复
                            case 1025:
                                not = new LegionJoinReplyNotice(jsonObject);
                                break;
                            // 邀请好友加入军团
                            case 1026:
                                not = new LegionInviteNotification(jsonObject);
                                break;
                            // 踢出军团
                            case 1027:
                                not = new LegionKickNotification(jsonObject);
                                break;
                            // 职位升降
                            case 1028:
                                not = new LegionRoleChangeNotification(jsonObject);
                                break;
                            // 等级变动
                            case 1029:
                                not = new LegionLevelNotification(jsonObject);
                                break;
                            // 军团添加新游戏
                            case 1032:
                                not = new LegionNewGameNotice(jsonObject);
                                break;
                            case 1033:
                                not = new DynamicCommentNotification(jsonObject);
                                break;
                            case 1034:
                                not = new CommentReplyNotification(jsonObject);
                                break;
                            // 活动页通知
                            case 1035:
                                not = new ActivityNotification(jsonObject);
                                break;
                            // 可以创建军团
                            case 1036:
                                not = new LegionCreatableNotification(jsonObject);
                                break;

                            case 1037:
                                not = new GiftNotification(jsonObject);
                                break;
                            case 1038:
                                not = new SpaceMessageNotification(jsonObject);
                                break;
                            case 1040:
                                not = new GuildLeaderChangeNotice(jsonObject);
                                break;
                            case 1041:
                                not = new LegionDisbandNotification(jsonObject);
                                break;
                            case 1043:
                                not = new LegionInviteReplyNotice(jsonObject);
                                break;
                            case 1044:
                                not = new LegionCreatedNotification(jsonObject);
                                break;
                            case 1045:
                                not = new GuildRoleNotification(jsonObject);
                                break;
                            case 1046:
                                not = new LevelUpNotice(jsonObject);
                                break;
                            default:
                                break;
                        }

                        // isNeed lets each notification reject its own message. A rejected message
                        // is neither recorded, published nor followed by a refresh.
                        if (not != null && not.isNeed()) {
                            // The context is set before the title is read and before NotManager
                            // publishes the notification.
                            not.setContext(context);
                            SystemInform inform = new SystemInform();
                            inform.setType(type);
                            // Keeps the raw JSON text together with the type, so subscribers of
                            // SystemMessageEvent get the full message and not only its title.
                            inform.setData(data);
                            inform.setTitle(not.getTitle());
                            RxBus.getInstance().post(new SystemMessageEvent(inform));
                            NotManager.getInstance().publish(not);
                            // The reload runs off the main thread because it calls the server
                            // synchronously.
                            RxHelper.runInBackground(GetuiPushReceiver::refreshSystemInforms);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Discards the result of the call; only the reload itself matters here.
     */
    static void refreshSystemInforms() {
        GuildApi.getInstance().loadSystemInforms("0");
    }
}
