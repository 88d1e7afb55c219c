/*
 * Store for app settings, backed by the private "guild_setting" preferences file, with its
 * instance obtained from InstanceCache by class.
 */
package com.fennedor.guild.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennedor.guild.App;
import com.fennedor.guild.util.InstanceCache;

public final class SettingPreferences extends BasePreferences {
    private SettingPreferences(){}

    public static SettingPreferences getInstance(){
        return InstanceCache.getInstance(SettingPreferences.class);
    }

    @Override
    protected SharedPreferences createPreferences() {
        return App.getInstance().getSharedPreferences("guild_setting", Context.MODE_PRIVATE);
    }
}
