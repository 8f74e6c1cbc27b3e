/*
 * Holds the outcome of one reverse geocode query. It keeps the originating query along with either
 * a RegeocodeAddress or an error message, plus an optional list of addresses. When GeocodeImpl
 * records a failure, it sets the address to null and stores the message or server JSON.
 */
package com.sf.lbs.api.geocoding;

import java.util.List;

public class RegeocodeResult {
	private RegeocodeAddress mRegeocodeAddress;
	private RegeocodeQuery mQuery;
	private List<RegeocodeAddress> mRegeocodeAddressList;
	private String mErrorMessage;
	/**
	 * Public, unlike GeocodeResult's constructor, so code outside the package can build reverse
	 * geocode results as well.
	 */
	public RegeocodeResult(RegeocodeQuery regeoCodeQuery) {
		mQuery = regeoCodeQuery;
	}
	public String getErrorMessage() {
		return mErrorMessage;
	}

	public RegeocodeQuery getQuery() {
		return mQuery;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return mRegeocodeAddress;
	}

	public List<RegeocodeAddress> getmRegeocodeAddressList() {
		return mRegeocodeAddressList;
	}

	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public void setRegeocodeAddress(RegeocodeAddress regeoCodeAddress) {
		mRegeocodeAddress=regeoCodeAddress;
	}

	public void setmRegeocodeAddressList(List<RegeocodeAddress> 
	regeoCodeAddressList) {
		mRegeocodeAddressList = regeoCodeAddressList;
	}
}
