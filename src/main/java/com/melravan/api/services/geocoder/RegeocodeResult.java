package com.melravan.api.services.geocoder;

import java.util.List;

/**
 * 逆地理编码查询返回结果
 * 
 *
 */

public class RegeocodeResult {

	private RegeocodeQuery regeocodeQuery;
	/**
	 * Has no default, so it is null until set; callers check for null and for size before taking
	 * the first item.
	 */
	private List<RegeocodeAddress> regeocodeAddressList;

	/**
	 * 获取逆地理编码的搜索结果
	 * @return 返回结果
	 */
	public List<RegeocodeAddress> getRegeocodeAddressList() {
		return regeocodeAddressList;
	}

	/**
	 * 获取逆地理编码的搜索条件
	 * @return 返回查询请求
	 */
	public RegeocodeQuery getRegeocodeQuery() {
		return regeocodeQuery;
	}

	/**
	 * 设置逆地编码的查询结果
	 * @param address 返回结果
	 */
	public void setRegeocodeAddressList(
			List<RegeocodeAddress> address) {
		this.regeocodeAddressList = address;
	}
	
	/**
	 * 设置逆地理编码的搜索条件
	 * @param regeocodeQuery 查询条件
	 */
	public void setRegeocodeQuery(RegeocodeQuery regeocodeQuery) {
		this.regeocodeQuery = regeocodeQuery;
	}

	
	/**
	 * @param regeocodeQuery 查询条件
	 * @param addressList 结果
	 */
	public RegeocodeResult(RegeocodeQuery regeocodeQuery,
			List<RegeocodeAddress> addressList) {
		this.regeocodeQuery = regeocodeQuery;
		this.regeocodeAddressList = addressList;
	}
	
	/**
	 * Leaves both the query and the address list null.
	 */
	public RegeocodeResult() {

	}

}
