package com.melravan.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the map search SDK's bus station. The stand-in search finds none, and nothing reads
 * a station's fields, so it carries none.
 */
public class BusStationItem implements Parcelable {
    public static final Parcelable.Creator<BusStationItem> CREATOR = new BusStationItemCreator();

    BusStationItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
