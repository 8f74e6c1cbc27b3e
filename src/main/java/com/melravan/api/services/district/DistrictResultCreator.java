/*
 * Hands Android's Parcelable framework new DistrictResult objects built from a Parcel, and typed
 * DistrictResult arrays of the requested size.
 */
package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

class DistrictResultCreator implements Parcelable.Creator<DistrictResult> {
	public DistrictResultCreator() {
	}

	@Override
	public DistrictResult createFromParcel(Parcel source) {
		return new DistrictResult(source);
	}

	@Override
	public DistrictResult[] newArray(int size) {
		return new DistrictResult[size];
	}
}
