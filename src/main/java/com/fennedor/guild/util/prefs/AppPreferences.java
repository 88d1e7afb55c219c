/*
 * Static helpers that read and write app settings as typed keys in SettingPreferences, plus
 * md5-keyed strings in DownloadPreferences. The reminder and wifi-only flags pass true as the user
 * flag, so BasePreferences suffixes their keys with the logged-in user's id. Shield keys embed the
 * current user id in the key text. Version and last-login values are stored under plain keys
 * shared by every user. Unset values read back as: reminders on, wifi-only on, not shielded,
 * version code 0, version name empty, last-login fields null.
 */
package com.fennedor.guild.util.prefs;

import com.fennedor.guild.entity.Conversation;
import com.fennedor.guild.entity.Legion;
import com.fennedor.guild.ui.chat.manager.ConversationManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public class AppPreferences {
    public static boolean isConversationRemind(Conversation conversation){
        // A legion chat's cid is the digested legion id, so this reads the legion's own switch.
        return SettingPreferences.getInstance().getBooleanOrDefault(String.format("legion_remind_%s",conversation.getCid()),true,true);
    }

    public static boolean isLegionRemind(Legion legion){
        // Reads the same per-user key that setLegionRemind writes, so an unset legion reminds by
        // default.
        return SettingPreferences.getInstance().getBooleanOrDefault(legionRemindKey(legion),true,true);
    }

    private static String legionRemindKey(Legion legion){
        // Example: if the digest of the legion id is d, the key is "legion_remind_d", and
        // BasePreferences scopes it to "legion_remind_d_user_<id>" while a user is logged in.
        return String.format("legion_remind_%s", ConversationManager.digest(legion.getId()));
    }
    public static void setLegionRemind(Legion legion,boolean remind){
        // Passing true here matches the true flag used by both readers; without it the write and
        // the reads would use different keys.
        SettingPreferences.getInstance().put(legionRemindKey(legion),remind,true);
    }

    public static int getLocalVersionCode(){
        // 0 is returned before any version has been saved.
        return SettingPreferences.getInstance().getIntOrDefault("LOCAL_VERSION_CODE",0);
    }
    public static void setLocalVersionCode(int code){
        SettingPreferences.getInstance().put("LOCAL_VERSION_CODE",code);
    }
    public static String getLocalVersionName(){
        return SettingPreferences.getInstance().getStringOrDefault("LOCAL_VERSION_NAME","");
    }
    public static void setLocalVersionName(String name){
        SettingPreferences.getInstance().put("LOCAL_VERSION_NAME",name);
    }


    public static void setDownloadString(String key,String data){
        // Keys are encoded the same way on write and read, so both sides must use md5.
        key=CommonUtils.md5(key);
        DownloadPreferences.getInstance().put(key,data);
    }
    public static String getDownloadString(String key){
        key=CommonUtils.md5(key);
        return DownloadPreferences.getInstance().getString(key);
    }

    public static void setShield(String toUserId,boolean shield){
        // Example: current user 7 shielding user 9 writes "shield_7_9"; no user flag is passed
        // because the current id is already in the key.
        SettingPreferences.getInstance().put(String.format("shield_%s_%s", UserSession.getCurrentUserId(),toUserId),shield);
    }

    public static boolean isShielded(String toUserId){
        // A pair never written reads as not shielded.
        return SettingPreferences.getInstance().getBoolean(String.format("shield_%s_%s",UserSession.getCurrentUserId(),toUserId),false);
    }


    /**
     * 记录是否只在WIFI下才自动下载
     */
    public static void setOnlyDownloadInWifi(boolean only){
        SettingPreferences.getInstance().put("only_download_in_wifi",only,true);
    }

    public static boolean isOnlyDownloadInWifi(){
        // Defaults to true, so automatic downloads are limited to wifi until the user turns this
        // off.
        return SettingPreferences.getInstance().getBooleanOrDefault("only_download_in_wifi",true,true);
    }

    public static String getLastLoginPhone(){
        // getString uses a null default, so this is null until setLastLoginPhone has been called;
        // the same holds for the user id.
        return SettingPreferences.getInstance().getString("last_login_user_phone");
    }
    public static void setLastLoginPhone(String phone){
        SettingPreferences.getInstance().put("last_login_user_phone",phone);
    }
    public static String getLastLoginUserId(){
        return SettingPreferences.getInstance().getString("last_login_user_id");
    }

    public static void setLastLoginUserId(String userId){
        SettingPreferences.getInstance().put("last_login_user_id",userId);
    }
}
