/*
 * Result callback: onGeocodeQuery for forward lookups, onRegeocodeQuery for reverse lookups.
 */
package com.sf.lbs.api.geocoding;

/**
 * 地理编码及逆地理编码查询结果的监听
 */
public interface OnGeocodeQueryListener {
	void onGeocodeQuery(GeocodeResult result);

	void onRegeocodeQuery(RegeocodeResult result);
}
