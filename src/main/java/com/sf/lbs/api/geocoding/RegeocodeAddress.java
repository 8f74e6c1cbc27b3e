/*
 * Mutable holder that a caller fills field by field through setters. Strings stay null and the two
 * coordinates stay 0.0 until set, so an unset coordinate looks the same as a real zero.
 */
package com.sf.lbs.api.geocoding;

/**
 * 逆地理编码结果地址，由 GeocodeImpl 从服务返回的 result 填充
 */
public class RegeocodeAddress {
	private String name;
	/**
	 * Plain doubles; nothing in this class converts them or checks their range.
	 */
	private double xcoord;
	private double ycoord;
	private String adcode;
	private String regcode;
	private String province;
	private String city;
	private String district;
	private String road;
	private String street_no;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setXcoord(double xcoord) {
		this.xcoord = xcoord;
	}

	public void setYcoord(double ycoord) {
		this.ycoord = ycoord;
	}

	public String getAdcode() {
		return adcode;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	public void setRegcode(String regcode) {
		this.regcode = regcode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public void setStreet_no(String street_no) {
		this.street_no = street_no;
	}
}
