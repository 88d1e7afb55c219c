/*
 * Rebuilds PickerItem objects from a Parcel through the protected constructor, and sizes arrays
 * for typed-array unparceling.
 */
package com.fennedor.guild.util.picker;

import android.os.Parcel;
import android.os.Parcelable;

final class PickerItemCreator implements Parcelable.Creator<PickerItem> {
    public PickerItem createItem(Parcel in) {
        return new PickerItem(in);
    }

    public PickerItem[] newItemArray(int size) {
        return new PickerItem[size];
    }

    @Override
    public PickerItem createFromParcel(Parcel in) {
        return createItem(in);
    }

    @Override
    public PickerItem[] newArray(int size) {
        return newItemArray(size);
    }
}
