package com.melravan.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

class BusLineItemCreator implements Parcelable.Creator<BusLineItem> {

    /**
     * A method for <code>BusLineItem</code>
     * instantiating from a {@link Parcel}.
     *
     * @param paramParcel a <code>Parcel</code> containing flattened
     * <code>BusLineItem</code>.
     *
     * @see Parcel
     * @return BusLineItem
     */
	public BusLineItem createFromParcel(Parcel paramParcel) {
		// The BusLineItem Parcel constructor has to read fields in the same order they were
		// written.
		return new BusLineItem(paramParcel);
	}

    /**
     * A method for <code>BusLineItem</code>
     * allocating an Array of <code>BusLineItem</code>
     * with specified size.
     *
     * @param paramInt size of <code>BusLineItem</code>
     * array to be allocated.
     *
     * @return BusLineItem[]
     */
	public BusLineItem[] newArray(int paramInt) {
		// Elements start out null.
		return new BusLineItem[paramInt];
	}
}
