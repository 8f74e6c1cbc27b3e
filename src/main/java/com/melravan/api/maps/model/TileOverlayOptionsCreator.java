/*
 * Rebuilds TileOverlayOptions from a Parcel by reading index, provider, visibility, z-index, cache
 * sizes, cache directory and two cache switches in that fixed order, then applying them to a new
 * options object.
 */
package com.melravan.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TileOverlayOptionsCreator implements Parcelable.Creator<TileOverlayOptions> {
    public static final int CONTENT_DESCRIPTION = 0;

    @Override
    public TileOverlayOptions createFromParcel(Parcel in) {
        int index = in.readInt();
        // readValue can yield null, and in that case the provider stays unset, because the options
        // are first built with null.
        TileProvider tileProvider = (TileProvider) in.readValue(TileProvider.class.getClassLoader());
        boolean isVisible = in.readByte() != 0;
        float zIndex = in.readFloat();
        int memCacheSize = in.readInt();
        int diskCacheSize = in.readInt();
        String diskCacheDir = in.readString();
        // Any non-zero byte counts as true, the same as on the next line.
        boolean memoryCacheEnabled = in.readByte() == 0 ? false : true;
        boolean diskCacheEnabled = in.readByte() != 0;

        TileOverlayOptions dest = new TileOverlayOptions(index, null, isVisible, zIndex);
        if (tileProvider!=null){
            dest.tileProvider(tileProvider);
        }
        dest.memCacheSize(memCacheSize);
        dest.diskCacheSize(diskCacheSize);
        dest.diskCacheDir(diskCacheDir);
        dest.memoryCacheEnabled(memoryCacheEnabled);
        dest.diskCacheEnabled(diskCacheEnabled);
        return dest;
    }

    @Override
    public TileOverlayOptions[] newArray(int size) {
        return new TileOverlayOptions[size];
    }
}
