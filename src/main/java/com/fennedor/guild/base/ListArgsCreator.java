/*
 * Parcelable creator for ListArgs. createFromParcel delegates to createArgs, which calls the
 * ListArgs Parcel constructor that is reachable from this package. newArray delegates to
 * newArgsArray, which returns an array of the requested size with every slot null.
 */
package com.fennedor.guild.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 生成{@link com.fennedor.guild.base.BaseContactListActivity.ListArgs}的对象
 */
final class ListArgsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createArgs(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newArgsArray(size);
    }

    public BaseContactListActivity.ListArgs createArgs(Parcel source) {
        return new BaseContactListActivity.ListArgs(source);
    }

    public BaseContactListActivity.ListArgs[] newArgsArray(int size) {
        return new BaseContactListActivity.ListArgs[size];
    }
}
