/*
 * Pairs the query that was searched with the district items it returned, so both can travel
 * together through an Android Parcel. writeToParcel writes the query and then the typed item list,
 * and the Parcel constructor must read them back in that same order.
 */
package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DistrictResult implements Parcelable {

	public static final Parcelable.Creator<DistrictResult> CREATOR = new DistrictResultCreator();
	/**
	 * Starts as an empty list, but setDistrict and the two-argument constructor can replace it
	 * with whatever they are given, including null.
	 */
	private ArrayList<DistrictItem> districts = new ArrayList<>();
	private DistrictSearchQuery query;

	public DistrictResult() {
	}

	public ArrayList<DistrictItem> getDistrict() {
		return this.districts;
	}

	public DistrictSearchQuery getQuery() {
		return this.query;
	}

	public void setDistrict(ArrayList<DistrictItem> districtList) {
		this.districts = districtList;
	}

	public void setQuery(DistrictSearchQuery districtquery) {
		this.query = districtquery;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.query, flags);
		// writeTypedList writes a count of -1 for a null list, and createTypedArrayList turns that
		// count back into null rather than an empty list.
		dest.writeTypedList(this.districts);
	}

	/**
	 * 构造方法
	 * @param query DistrictSearchQuery对象
	 * @param districts 搜索结果
	 */
	public DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> districts) {
		this.query = query;
		this.districts = districts;
	}

	protected DistrictResult(Parcel in) {
		this.query = in.readParcelable(DistrictSearchQuery.class.getClassLoader());
		// DistrictItem.CREATOR rebuilds each entry, so the item list must be written with
		// writeTypedList for the two sides to stay in step.
		this.districts = in.createTypedArrayList(DistrictItem.CREATOR);
	}
}
