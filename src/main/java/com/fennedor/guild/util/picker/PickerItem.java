/*
 * Parcelable group of picked images with a key, name, description, position and a running count.
 * Only addItem and clearItems keep count equal to the list size. writeToParcel and the Parcel
 * constructor must use the same field order, or fields are read into the wrong places.
 */
package com.fennedor.guild.util.picker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerItem implements Parcelable {


    public static final Creator<PickerItem> CREATOR = new PickerItemCreator();
    /**
     * Not derived from items: getItems returns the live list, so changing that list directly
     * leaves count unchanged.
     */
    private int count;
    private String description;
    private String key;
    private String name;
    /**
     * The Parcel constructor replaces this with the list it reads.
     */
    private List<PickedImage> items = new ArrayList<>(1);
    private int position;

    public PickerItem() {

    }

    /**
     * Reads in the order writeToParcel writes: name, count, key, description, items, position.
     */
    protected PickerItem(Parcel in) {
        name = in.readString();
        count = in.readInt();
        key = in.readString();
        description = in.readString();
        items = in.createTypedArrayList(PickedImage.CREATOR);
        position = in.readInt();
    }

    /**
     * Name and description stay null until set.
     */
    public PickerItem(String key, int position) {
        this.key = key;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Appends and increments count together; null items are accepted and counted.
     */
    public void addItem(PickedImage item) {

        this.items.add(item);

        count++;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return this.key;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PickedImage> getItems() {
        return items;
    }

    /**
     * Resets count to 0 along with the list.
     */
    public void clearItems() {
        this.items.clear();
        this.count = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(key);
        dest.writeString(description);
        dest.writeTypedList(items);
        dest.writeInt(position);
    }

}
