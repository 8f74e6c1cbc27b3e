/*
 * Immutable tile payload holding image bytes, width, height and a format version, and it crosses
 * process boundaries as a Parcel. writeToParcel and CREATOR use the same order: version, width,
 * height, then the byte array.
 */
package com.melravan.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Tile implements Parcelable {
    public static final Creator<Tile> CREATOR = new Creator<Tile>() {
        public Tile[] newArray(int size) {
            return new Tile[size];
        }

        public Tile createFromParcel(Parcel parcel) {
            int version = parcel.readInt();
            int width = parcel.readInt();
            int height = parcel.readInt();
            byte[] data = parcel.createByteArray();
            return new Tile(version, width, height, data);
        }
    };
    private final int version;
    public final byte[] data;
    public final int height;
    public final int width;

    public int describeContents() {
        return 0;
    }

    private Tile(int version, int width, int height, byte[] data) {
        this.version = version;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    /**
     * Tiles built with this constructor always get version 1; any other version can arrive only
     * from a parcel.
     */
    public Tile(int width, int height, byte[] data) {
        this(1, width, height, data);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.version);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        // A null array is written with length -1, which createByteArray turns back into null.
        parcel.writeByteArray(this.data);
    }
}
