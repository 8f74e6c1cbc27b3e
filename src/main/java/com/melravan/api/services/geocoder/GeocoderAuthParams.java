/*
 * Holds x, y, app package name and certificate SHA-1 strings set through setters, and has no
 * getters, so toString, which renders them as one JSON object string, is the only way these values
 * leave the class.
 */
package com.melravan.api.services.geocoder;

import org.json.JSONObject;

/**
 * 地理编码请求的授权信息
 */
public class GeocoderAuthParams {

	private String x;
	private String y;
	private String appCerSha1;
	private String appPackageName;

	public void setAppCerSha1(String paramString) {
		this.appCerSha1 = paramString;
	}

	public void setAppPackageName(String paramString) {
		this.appPackageName = paramString;
	}

	public void setX(String paramString) {
		this.x = paramString;
	}

	public void setY(String paramString) {
		this.y = paramString;
	}

	@Override
	public String toString() {
		JSONObject localJSONObject = new JSONObject();
		try {
			localJSONObject.put("x", this.x);
			localJSONObject.put("y", this.y);
			localJSONObject.put("appPackageName", this.appPackageName);
			localJSONObject.put("appCerSha1", this.appCerSha1);
		} catch (Exception e) {
		}
		// Fields never set stay null, and a JSONObject drops any key whose put value is null, so
		// unset fields are missing from the output.
		return localJSONObject.toString();
	}
}
