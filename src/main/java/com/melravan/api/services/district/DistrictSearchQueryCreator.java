/*
 * Gives Android's Parcelable framework DistrictSearchQuery objects rebuilt through the Parcel
 * constructor, and DistrictSearchQuery arrays of the requested size.
 */
package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

class DistrictSearchQueryCreator implements Parcelable.Creator<DistrictSearchQuery> {
	public DistrictSearchQueryCreator() {
	}

	@Override
	public DistrictSearchQuery createFromParcel(Parcel source) {
		return new DistrictSearchQuery(source);
	}

	@Override
	public DistrictSearchQuery[] newArray(int size) {
		return new DistrictSearchQuery[size];
	}
}
