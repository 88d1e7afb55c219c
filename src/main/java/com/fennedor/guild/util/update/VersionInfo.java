/*
 * Holds the server's version record for the Android app, read from its JSON fields. UpdateChecker
 * compares the codes with the installed app and may raise force when the installed version is
 * below the minimum.
 */
package com.fennedor.guild.util.update;

import org.json.JSONObject;

public class VersionInfo {
    private int androidVersionId;
    private int androidVersionCode;
    private String updateLog;
    private String downloadUrl;
    private boolean force;
    /**
     * Installed version codes below this value must update; handleUpdate sets force for them.
     */
    private int minimumUpdateSerial;

    /**
     * Missing keys become 0, false or an empty string through the opt methods, so a code of 0
     * never counts as newer than the app.
     */
    public VersionInfo(JSONObject jsonObject) {
        androidVersionId = jsonObject.optInt("android_system_version_id");
        androidVersionCode = jsonObject.optInt("android_system_version_code");
        force = jsonObject.optBoolean("is_force");
        downloadUrl = jsonObject.optString("download_url");
        updateLog = jsonObject.optString("update_log");
        minimumUpdateSerial = jsonObject.optInt("minimum_update_serial");
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getAndroidVersionCode() {
        return androidVersionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isForce() {
        return force;
    }

    public int getMinimumUpdateSerial() {
        return minimumUpdateSerial;
    }

}
