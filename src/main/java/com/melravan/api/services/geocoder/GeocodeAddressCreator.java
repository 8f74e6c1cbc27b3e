/*
 * Rebuilds GeocodeAddress objects from a Parcel through its Parcel constructor and allocates typed
 * arrays, as Android's Parcelable.Creator requires.
 */
package com.melravan.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

class GeocodeAddressCreator implements Parcelable.Creator<GeocodeAddress> {

    @Override
    public GeocodeAddress createFromParcel(Parcel source) {
        return new GeocodeAddress(source);
    }

    @Override
    public GeocodeAddress[] newArray(int size) {
        return new GeocodeAddress[size];
    }

}
