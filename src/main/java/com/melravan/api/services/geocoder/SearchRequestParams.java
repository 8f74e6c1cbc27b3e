/*
 * Collects an address, a city, an app package name and a certificate SHA-1, and toString renders
 * them as a JSON object string.
 */
package com.melravan.api.services.geocoder;

import org.json.JSONObject;

/**
 * 描述Geocode和regeocode的检索条件
 */
public class SearchRequestParams {
	private String address;
	private String city; 
	private String appPackageName;
	private String appCerSha1;
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setAppCerSha1(String appCerSha1) {
		this.appCerSha1 = appCerSha1;
	}


	public void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		// Any exception is ignored, and the keys already added are still serialized.
		try {
			// A null field leaves its key out, because JSONObject.put with a null value removes
			// the name.
			object.put("address", address);
			object.put("city", city);
			object.put("appPackageName",appPackageName);
			object.put("appCerSha1",appCerSha1);
		} catch (Exception e) {
			
		}
		return object.toString();
	}
	
}
