/*
 * Rebuilds EditOptions from a Parcel through its Parcel constructor and sizes arrays for the
 * Parcelable framework.
 */
package com.fennedor.guild.base;

import android.os.Parcel;
import android.os.Parcelable;

final class EditableParcelCreator implements Parcelable.Creator<BaseEditableActivity.EditOptions> {
    @Override
    public BaseEditableActivity.EditOptions createFromParcel(Parcel source) {
        return new BaseEditableActivity.EditOptions(source);
    }

    @Override
    public BaseEditableActivity.EditOptions[] newArray(int size) {
        return new BaseEditableActivity.EditOptions[size];
    }
}
