/*
 * Supplies DistrictItem instances to Android's Parcelable framework by rebuilding each one from a
 * Parcel and allocating typed arrays of it.
 */
package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

class DistrictItemCreator implements Parcelable.Creator<DistrictItem> {
	public DistrictItemCreator() {
	}

	@Override
	public DistrictItem createFromParcel(Parcel source) {
		return new DistrictItem(source);
	}

	@Override
	public DistrictItem[] newArray(int size) {
		return new DistrictItem[size];
	}
}
