/*
 * Rebuilds a TextOptions from a Parcel, reading fields strictly in the order they were written and
 * passing each one to the matching setter. Position travels as a nested Bundle holding lat and lng
 * doubles, and an optional trailing Bundle may carry an attached Parcelable under obj.
 */
package com.melravan.api.maps.model;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TextOptionsCreator implements Parcelable.Creator<TextOptions> {
    public TextOptions createFromParcel(Parcel parcel) {
        TextOptions textOptions = new TextOptions();
        textOptions.id = parcel.readString();
        Bundle positionBundle = parcel.readBundle(TextOptionsCreator.class.getClassLoader());
        textOptions.position(new LatLng(positionBundle.getDouble("lat"), positionBundle.getDouble("lng")));
        textOptions.text(parcel.readString());
        textOptions.typeface(Typeface.defaultFromStyle(parcel.readInt()));
        textOptions.rotate(parcel.readFloat());
        // Java evaluates arguments left to right, so the first int read becomes the first align
        // argument.
        textOptions.align(parcel.readInt(), parcel.readInt());
        textOptions.backgroundColor(parcel.readInt());
        textOptions.fontColor(parcel.readInt());
        textOptions.fontSize(parcel.readInt());
        textOptions.zIndex(parcel.readFloat());
        textOptions.visible(parcel.readByte() == 1);
        // Any failure while reading the trailing object is swallowed, so the options are still
        // returned, just without an object.
        try {
            Bundle objectBundle = parcel.readBundle(getClass().getClassLoader());
            if (objectBundle != null) {
                Parcelable parcelable = objectBundle.getParcelable("obj");
                if (parcelable != null) {
                    textOptions.setObject(parcelable);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return textOptions;
    }

    public TextOptions[] newArray(int size) {
        return new TextOptions[size];
    }
}
