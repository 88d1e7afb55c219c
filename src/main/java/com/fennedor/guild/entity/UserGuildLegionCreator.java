/*
 * Rebuilds UserGuildLegion objects from a Parcel through its protected constructor, and allocates
 * typed arrays for the Parcelable framework.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserGuildLegionCreator implements Parcelable.Creator<UserGuildLegion> {
    @Override public UserGuildLegion createFromParcel(Parcel source) {
        return new UserGuildLegion(source);
    }

    @Override public UserGuildLegion[] newArray(int size) {
        return new UserGuildLegion[size];
    }
}
