package com.melravan.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the map search SDK's input tip. The stand-in search gives none, and nothing reads
 * a tip's fields, so it carries none.
 */
public class Tip implements Parcelable {
    public static final Parcelable.Creator<Tip> CREATOR = new TipCreator();

    Tip(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
