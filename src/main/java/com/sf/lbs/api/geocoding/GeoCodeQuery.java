/*
 * Immutable pair of address text and city name, fixed at construction, that describes one
 * geocoding lookup.
 */
package com.sf.lbs.api.geocoding;

/**
 * 地理编码查询条件：地址名称和所在城市
 */
public class GeoCodeQuery {
	private final String mAddress;
	private final String mCity;

	public GeoCodeQuery(String address, String city) {
		mAddress = address;
		mCity = city;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getCity() {
		return mCity;
	}
}
