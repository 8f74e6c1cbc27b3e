package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the map search SDK's district. Nothing reads a district's fields, so it carries
 * none.
 */
public class DistrictItem implements Parcelable {
    public static final Parcelable.Creator<DistrictItem> CREATOR = new DistrictItemCreator();

    DistrictItem(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
