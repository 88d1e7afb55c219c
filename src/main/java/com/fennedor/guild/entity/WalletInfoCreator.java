/*
 * Rebuilds WalletInfo objects from a Parcel through its protected constructor, and allocates typed
 * arrays for the Parcelable framework.
 */
package com.fennedor.guild.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WalletInfoCreator implements Parcelable.Creator<WalletInfo> {
    @Override public WalletInfo createFromParcel(Parcel source) {
        return new WalletInfo(source);
    }

    @Override public WalletInfo[] newArray(int size) {
        return new WalletInfo[size];
    }
}
