/*
 * Base for named SharedPreferences stores: a subclass supplies the file in createPreferences, and
 * the typed getters and put work on it. Each method takes an optional trailing Boolean;
 * userScopedKey turns it into a per-user key when a user is logged in. Getters return the default
 * for an empty key without touching storage. put rejects null values and writes through an editor
 * committed with apply.
 */
package com.fennedor.guild.util.prefs;

import android.content.SharedPreferences;

import com.fennedor.guild.base.GuildRuntimeException;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.session.UserSession;

public abstract class BasePreferences {
    protected SharedPreferences preferences;

    /**
     * createPreferences runs inside this constructor, before subclass field initializers, so
     * implementations must not depend on their own instance fields.
     */
    public BasePreferences(){
        preferences=createPreferences();
    }
    protected abstract SharedPreferences createPreferences();

    public  int getIntOrDefault(String key,int defaultValue,Boolean... userRequired){
        if(!CommonUtils.isEmpty(key)){
            // Example: key "only_download_in_wifi" with flag true and logged-in user 42 reads
            // "only_download_in_wifi_user_42"; when logged out it reads the plain key, so values
            // saved while logged out are not seen after login.
            key=userScopedKey(key,userRequired);
            return preferences.getInt(key,defaultValue);
        }
        return defaultValue;
    }

    public String getStringOrDefault(String key,String defaultValue,Boolean... userRequired){
        if(!CommonUtils.isEmpty(key)){
            key=userScopedKey(key,userRequired);
            return preferences.getString(key,defaultValue);
        }
        return defaultValue;
    }

    public String getString(String key,Boolean... userRequired){
        return getStringOrDefault(key,null,userRequired);
    }
    // Appends the logged-in user's id to the key when the first flag is true
    private String userScopedKey(String key,Boolean... userRequired){
        // The flag comes from firstOrDefault with false as the fallback.
        Boolean b= CommonUtils.firstOrDefault(userRequired,false);
        if(b && UserSession.isLoggedIn()){
            return String.format("%s_user_%s",key, UserSession.getCurrentUserId());
        }
        return key;
    }
    public void put(String key,Object value,Boolean... userRequired){
        // Null is refused before any key work, so no editor is opened.
        if(value==null)
            throw new GuildRuntimeException("value can not be null !!");
        key=userScopedKey(key,userRequired);
        SharedPreferences.Editor editor=preferences.edit();
        // Only Integer, String and Boolean values are written; any other type leaves the editor
        // empty, so apply stores nothing.
        if(value instanceof Integer){
            editor.putInt(key,(int)value);
        }else if(value instanceof String){
            editor.putString(key,(String)value);
        }else if(value instanceof Boolean){
            editor.putBoolean(key,(boolean)value);
        }
        // apply updates the in-memory values at once and writes to disk asynchronously.
        editor.apply();
    }
    public boolean getBooleanOrDefault(String key,boolean defaultValue,Boolean... userRequired){
        if(!CommonUtils.isEmpty(key)){
            key=userScopedKey(key,userRequired);
            return preferences.getBoolean(key,defaultValue);
        }
        return defaultValue;
    }
    public boolean getBoolean(String key,Boolean... userRequired){
        return getBooleanOrDefault(key,false, userRequired);
    }
}
