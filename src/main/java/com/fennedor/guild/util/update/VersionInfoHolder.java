/*
 * Wraps a forced-update VersionInfo as the event that UpdateChecker posts on RxBus.
 */
package com.fennedor.guild.util.update;

public class VersionInfoHolder {
    public VersionInfo versionInfo;

    public VersionInfoHolder(VersionInfo versionInfo){
        this.versionInfo = versionInfo;
    }
}
