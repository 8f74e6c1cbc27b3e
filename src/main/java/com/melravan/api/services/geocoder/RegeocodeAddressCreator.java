/*
 * Rebuilds RegeocodeAddress objects from a Parcel through its Parcel constructor and allocates
 * typed arrays, as Parcelable.Creator requires.
 */
package com.melravan.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

class RegeocodeAddressCreator implements Parcelable.Creator<RegeocodeAddress> {

    @Override
    public RegeocodeAddress createFromParcel(Parcel source) {
        return new RegeocodeAddress(source);
    }

    @Override
    public RegeocodeAddress[] newArray(int size) {
        return new RegeocodeAddress[size];
    }

}
