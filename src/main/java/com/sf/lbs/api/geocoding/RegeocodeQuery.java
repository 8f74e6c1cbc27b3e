/*
 * Converts both coordinates to text once with String.valueOf, so 113.25 becomes "113.25", and
 * keeps them fixed.
 */
package com.sf.lbs.api.geocoding;

/**
 * 逆地理编码查询条件：经度x、纬度y，按请求参数的文本保存
 */
public class RegeocodeQuery {
	private final String mX;
	private final String mY;

	public RegeocodeQuery(double x, double y) {
		mX = String.valueOf(x);
		mY = String.valueOf(y);
	}

	public String getX() {
		return mX;
	}

	public String getY() {
		return mY;
	}
}
