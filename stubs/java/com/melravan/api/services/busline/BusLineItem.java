package com.melravan.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the map search SDK's bus line. Nothing reads a line's fields, so it carries none.
 */
public class BusLineItem implements Parcelable {
    public static final Parcelable.Creator<BusLineItem> CREATOR = new BusLineItemCreator();

    BusLineItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
