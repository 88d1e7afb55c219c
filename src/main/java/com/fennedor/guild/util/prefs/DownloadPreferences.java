/*
 * Store for download data, backed by the private "guild_download" preferences file, with its
 * instance obtained from InstanceCache by class.
 */
package com.fennedor.guild.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennedor.guild.App;
import com.fennedor.guild.util.InstanceCache;

public final class DownloadPreferences extends BasePreferences {
    private DownloadPreferences(){}
    public static DownloadPreferences getInstance(){
        return InstanceCache.getInstance(DownloadPreferences.class);
    }

    @Override
    protected SharedPreferences createPreferences() {
        return App.getInstance().getSharedPreferences("guild_download", Context.MODE_PRIVATE);
    }
}
