/*
 * A parcelable record of one picked file that MediaSelector matches by path, so choosing the same
 * file twice toggles it instead of adding a copy.
 */
package com.fennedor.guild.util.picker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked medium: type 1 is an image, 2 a video (with its duration in ms). Two items are the
 * same when their paths match.
 */
public class PickedImage implements Parcelable {
    public static final Parcelable.Creator<PickedImage> CREATOR = new Parcelable.Creator<PickedImage>() {
        @Override
        public PickedImage createFromParcel(Parcel source) {
            return new PickedImage(source);
        }

        @Override
        public PickedImage[] newArray(int size) {
            return new PickedImage[size];
        }
    };
    private final String path;
    private final int type;
    private int duration;
    private String coverUrl;

    /**
     * Images carry no duration, so it stays 0.
     */
    public PickedImage(String path, int type) {
        this(path, 0, type);
    }

    public PickedImage(String path, int duration, int type) {
        this.path = path;
        this.duration = duration;
        this.type = type;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: path, type, duration. Changing one
     * order without the other scrambles every item passed between screens.
     */
    protected PickedImage(Parcel in) {
        path = in.readString();
        type = in.readInt();
        duration = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeInt(duration);
    }

    @Override
    public boolean equals(Object o) {
        // Only the path counts: an image and a video with the same path are equal, and an item
        // whose path is null is equal to no item.
        return o instanceof PickedImage && path != null && path.equals(((PickedImage) o).path);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the path alone, and gives 0 for a null path.
        return path != null ? path.hashCode() : 0;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
