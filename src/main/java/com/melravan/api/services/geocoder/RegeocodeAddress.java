/*
 * Carries one reverse-geocoding answer: a formatted address, the query point, nearby POIs,
 * administrative names and codes, a street name and number, and a distance. Besides plain getters
 * and setters, it implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the same eleven values in the same order.
 */
package com.melravan.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.melravan.api.services.core.LatLonPoint;
import com.melravan.api.services.poisearch.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 逆地理编码返回的结果对象
 * 
 *
 */

public class RegeocodeAddress implements Parcelable{
	private String formatAddress;
	private LatLonPoint location;
	/**
	 * Starts as an empty list, but setPois may store null, and a null list comes back as null
	 * after a parcel round trip.
	 */
	private List<PoiItem> pois = new ArrayList<PoiItem>();
	//行政区划
	private String province;
	private String city;
	private String district;
	private String cityCode;
	private String adCode;
	private String streetNumber; 
	/**
	 * Declared before streetName but parcelled after it; it is the parcel order, not the field
	 * order, that must match.
	 */
	private float distance;
	private String streetName;
	
	/**
	 * Android unparcels through this public static field, which must be named CREATOR.
	 */
	public static final Parcelable.Creator<RegeocodeAddress> CREATOR = new RegeocodeAddressCreator();

	/**
	 * 获取AdCode
	 * @return 返回AdCode
	 */
	public String getAdCode() {
		return adCode;
	}

	/**
	 * 获取城市，以下行政区名同
	 * @return 返回城市
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 城市编码
	 * @return 返回城市编码
	 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * 返回距离
	 * @return 返回距离
	 */
	public float getDistance() {
		return distance;
	}

	/**
	 * 获取区县
	 * @return 返回区县
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * 逆地址编码结果数据内容
	 * @return 结果内容
	 */
	public String getFormatAddress() {
		return formatAddress;
	}

	/**
	 * 逆地理编码查询中心点
	 * @return 返回逆地理编码查询中心点
	 */
	public LatLonPoint getLocation() {
		return location;
	}

	/**
	 * 得到查询POI列表
	 * @return 返回查询结果的附近POI
	 */
	public List<PoiItem> getPois() {
		return pois;
	}

	/**
	 * 返回省份
	 * @return 返回所查询中心点的省份
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 返回街道名称
	 * @return 返回所查询中心点的街道名称
	 */
	public String getStreetName() {
		return streetName;
	}

	/**
	 * 返回街道号码
	 * @return 返回所查询中心点的门牌号
	 */
	public String getStreetNumber() {
		return streetNumber;
	}

	/**
	 * adCode
	 */
	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}
	
	/**
	 * city
	 * @param city 设置查询中心点的城市
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 设置cityCode
	 * @param cityCode 设置cityCode
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * 设置距离
	 * @param distance 设置查询中心点和结果距离
	 */
	public void setDistance(float distance) {
		this.distance = distance;
	}
	
	/**
	 * district
	 * @param district 设置查询中心点的区县
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * 设置逆地址编码结果数据内容
	 * @param formatAddress 设置中心点的地理名
	 */
	public void setFormatAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	/**
	 * 
	 * @param location 设置查询位置点
	 */
	public void setLocation(LatLonPoint location) {
		this.location = location;
	}

	/**
	 * 
	 * @param pois 设置结果点
	 */
	public void setPois(List<PoiItem> pois) {
		this.pois = pois;
	}

	/**
	 * 
	 * @param province 设置省份
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * 
	 * @param streetName 设置查询点的街道名称
	 */
	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	/**
	 * 
	 * @param streetNumber 设置查询点的门牌号
	 */
	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}
	

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(formatAddress);
		// writeValue records the value's type along with it, so LatLonPoint must be a type Parcel
		// can write, such as a Parcelable.
		dest.writeValue(location);
		// Writes a length and then each PoiItem through its own writeToParcel. A null list is
		// written as a marker that createTypedArrayList turns back into null.
		dest.writeTypedList(pois);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(cityCode);
		dest.writeString(adCode);
		dest.writeString(streetNumber);
		dest.writeString(streetName);
		dest.writeFloat(distance);
	}

	/**
	 * Used when the object is filled through setters. pois stays an empty list, and every other
	 * field stays null or 0.
	 */
	public RegeocodeAddress() {
	}
	
	public RegeocodeAddress(Parcel in) {
		formatAddress = in.readString();
		// readValue needs this class loader to create the stored LatLonPoint.
		location = (LatLonPoint) in.readValue(LatLonPoint.class.getClassLoader());
		pois = in.createTypedArrayList(PoiItem.CREATOR);
		province = in.readString();
		city = in.readString();
		district = in.readString();
		cityCode = in.readString();
		adCode = in.readString();
		streetNumber = in.readString();
		streetName = in.readString();
		// Reads in exactly the order writeToParcel wrote. Changing one side without the other
		// shifts every later value.
		distance = in.readFloat();
	}
}
