/*
 * Holds the outcome of one geocode query: the originating query, either a parsed GeocodeAddress or
 * an error message, and an optional list of addresses. GeocodeImpl sets the address to null
 * whenever it sets an error.
 */
package com.sf.lbs.api.geocoding;

import java.util.List;

public class GeocodeResult {
	private GeocodeAddress mGeocodeAddress;
	private GeoCodeQuery mQuery;
	private List<GeocodeAddress> mGeocodeAddressList;
	private String mErrorMessage;
	/**
	 * Protected, so only subclasses and same-package code such as GeocodeImpl can create results.
	 */
	protected GeocodeResult(GeoCodeQuery geoCodeQuery) {
		mQuery = geoCodeQuery;
	}
	public String getErrorMessage() {
		return mErrorMessage;
	}

	public GeocodeAddress getGeocodeAddress() {
		return mGeocodeAddress;
	}

	public GeoCodeQuery getQuery() {
		return mQuery;
	}

	public List<GeocodeAddress> getmGeocodeAddressList() {
		return mGeocodeAddressList;
	}

	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public void setGeocodeAddress(GeocodeAddress geoCodeAddress) {
		mGeocodeAddress=geoCodeAddress;
	}

	public void setmGeocodeAddressList(List<GeocodeAddress> geoCodeAddressList) {
		mGeocodeAddressList = geoCodeAddressList;
	}
	
}
