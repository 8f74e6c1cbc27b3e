/*
 * Rebuilds a PolylineOptions from a Parcel by reading each field in a fixed sequence and then
 * applying it through the options' setters, while newArray supplies typed arrays for the
 * Parcelable machinery. The read order is the wire format, so it must stay identical to the order
 * in which the parcel was written.
 */
package com.melravan.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptionsCreator implements Parcelable.Creator<PolylineOptions> {
    public PolylineOptions createFromParcel(Parcel parcel) {
        PolylineOptions polylineoptions = new PolylineOptions();
        List list = new ArrayList();
        parcel.readTypedList(list, LatLng.CREATOR);
        float width = parcel.readFloat();
        int color = parcel.readInt();
        float zIndex = parcel.readFloat();
        boolean[] flags;
        BitmapDescriptor bitmapdescriptor;
        // Exactly four flags are expected, and readBooleanArray fails if the parcel holds an array
        // of another length. Index 0 is visibility, 1 is dotted line, 2 is geodesic and 3 is
        // gradient.
        flags = new boolean[4];
        parcel.readBooleanArray(flags);
        bitmapdescriptor = (BitmapDescriptor) parcel.readParcelable(BitmapDescriptor.class.getClassLoader());
        polylineoptions.addAll(list);
        polylineoptions.width(width);
        polylineoptions.color(color);
        polylineoptions.zIndex(zIndex);
        polylineoptions.visible(flags[0]);
        polylineoptions.setDottedLine(flags[1]);
        polylineoptions.geodesic(flags[2]);
        polylineoptions.useGradient(flags[3]);
        polylineoptions.setCustomTexture(bitmapdescriptor);
        polylineoptions.setCustomTextureList(parcel.readArrayList(BitmapDescriptor.class.getClassLoader()));
        polylineoptions.setCustomTextureIndex(parcel.readArrayList(Integer.class.getClassLoader()));
        polylineoptions.colorValues(parcel.readArrayList(Integer.class.getClassLoader()));
        return polylineoptions;
    }

    public PolylineOptions[] newArray(int size) {
        return new PolylineOptions[size];
    }
}
