package com.melravan.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

class BusStationItemCreator implements Parcelable.Creator<BusStationItem> {

    /**
     * A method for<code>BusStationItem</code>
     * instantiating from a {@link Parcel}.
     *
     * @see Parcel
     * @param paramParcel a <code>Parcel</code> containing flattened
     * <code>BusStationItem</code>.
     * @return BusStationItem
     */
	public BusStationItem createFromParcel(Parcel paramParcel) {
		// The BusStationItem Parcel constructor has to read fields in the same order they were
		// written.
		return new BusStationItem(paramParcel);
	}

    /**
     * A method for <code>BusStationItem</code>
     * allocating an Array of <code>BusStationItem</code>
     * with specified size.
     * @param paramInt size of the array to be allocated.
     * @return BusStationItem array.
     */
	public BusStationItem[] newArray(int paramInt) {
		// Elements start out null.
		return new BusStationItem[paramInt];
	}
}
