/*
 * Parcelable factory that rebuilds SearchResultInfo objects through their Parcel constructor and
 * allocates typed arrays of them.
 */
package com.melravan.api.services.localsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

class SearchResultInfoCreator implements Parcelable.Creator<SearchResultInfo> {
    @Override
    public SearchResultInfo createFromParcel(Parcel parcel) {
        return new SearchResultInfo(parcel);
    }

    @Override
    public SearchResultInfo[] newArray(int size) {
        return new SearchResultInfo[size];
    }
}
