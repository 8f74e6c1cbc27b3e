/*
 * Extends the Android Location with the fields a location result carries here: a numeric source
 * type, a provider origin string, reverse-geocoded address fields, an error reason, a state code,
 * a satellite count and raw sensor and Wi-Fi strings. The overridden base getters only delegate to
 * Location. The type, state, satellite, error and net-correction values have protected setters, so
 * only subclasses or code in this package can change them. getExtras differs from the base class
 * because it never returns null.
 */
package com.sf.lbs.api.location;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 地址描述类
 */
public class MapLocation extends Location {
	//获取坐标类型
	public final static int LOCATION_TYPE_GPS = 1 ;
	/**
	 * The type codes are not contiguous, and 3 and 7 have no constant; mLocationType defaults to
	 * 0, which matches none of them until setLocationType is called.
	 */
	public final static int LOCATION_TYPE_CELL = 6 ;
	public final static int LOCATION_TYPE_WIFI = 5 ;
	public final static int LOCATION_TYPE_FIX_CACHE = 4 ;
	public final static int LOCATION_TYPE_SAME_REQ = 2 ;
	public final static int LOCATION_TYPE_OFFLINE = 8 ;

	//获取坐标提供者
	public final static String ORIGINS_GPS = "gps";
	public final static String ORIGINS_TX = "tx";
	private String errInfo = "";//定位失败原因
	private boolean netcorrect = false;//坐标是否联网纠偏
	/**
	 * Starts at -1 until setState stores a value; this class gives no meaning to any state value.
	 */
	private int state = -1;
	private int satellites = 0;//gps的卫星数量
	private int mLocationType;
	private boolean extended = false;

	private String sensorData;//传感器数据
	private String origins;//获取坐标提供者

	/**
	 * The address fields start as empty strings, so a result that was never reverse-geocoded
	 * reports "" rather than null; the setters still store null if given it.
	 */
	private String adcode = "";    // 地区编码
	private String address = "";    // 当前的位置地址描述
	private String city = "";        // 当前城市
	private String province = "";     // 当前省份
	/**
	 * Unlike the address fields, extraWifiList, sensorData and origins default to null.
	 */
	private String extraWifiList;//wifi列表

	@Override
	public float getAccuracy() {
		return super.getAccuracy();
	}

	public String getAdcode() {
		return adcode;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public double getAltitude(){
		return super.getAltitude();
	}

	@Override
	public float getBearing() {
		return super.getBearing();
	}

	public String getCity() {
		return city;
	}

	/**
	 * 定位失败原因
	 * @return
	 */
	public String getErrorInfo()
	{
		return errInfo;
	}

	public String getExtraWifiList() {
		return extraWifiList;
	}

	@Override
	@NonNull
	public Bundle getExtras() {
		// The base Location may hold no extras, so a new Bundle is created and installed; this
		// keeps the @NonNull promise and callers can write into the result without a null check.
		Bundle extras = super.getExtras();
		if(extras == null){
			extras = new Bundle();
			super.setExtras(extras);
		}
		return extras;
	}

	@Override
	public double getLatitude() {
		return super.getLatitude();
	}

	public int getLocationType() {
		return mLocationType;
	}

	@Override
	public double getLongitude() {
		return super.getLongitude();
	}

	public String getOrigins() {
		return origins;
	}

	@Override
	public String getProvider() {
		return super.getProvider();
	}

	public String	getProvince() {
		return province;
	}
	
	public int getSatellites(){
		return satellites;
	}

	public String getSensorData() {
		return sensorData;
	}
	
	@Override
	public float getSpeed() {
		return super.getSpeed();
	}

	public int getState(){
		return state;
	}

	@Override
	public long getTime() {
		return super.getTime();
	}

	public boolean isExtended() {
		return extended;
	}

	protected boolean isNetCorrect() {
		return netcorrect;
	}

	public void setAdcode(String adcode) {
		this.adcode = adcode;
	}

	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	protected void setErrorInfo(String errInfo)
	{
		this.errInfo = errInfo;
	}

	public void setExtended(boolean extended) {
		this.extended = extended;
	}

	public void setExtraWifiList(String extraWifiList) {
		this.extraWifiList = extraWifiList;
	}

	protected void setLocationType(int mLocationType) {
		this.mLocationType = mLocationType;
	}

	protected void setNetCorrect(boolean netcorrect) {
		this.netcorrect = netcorrect;
	}

	public void setOrigins(String origins) {
		this.origins = origins;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	protected void setSatellites(int satellites) {
		this.satellites = satellites;
	}

	public void setSensorData(String sensorData) {
		this.sensorData = sensorData;
	}

	protected void setState(int state){
		this.state = state;
	}

	/**
	 * Only the base Location fields come from l; every field added here keeps its initializer
	 * default, such as an empty address and state -1.
	 */
	public MapLocation(Location l)
	{
		super(l);
	}

	public MapLocation(String provider) {
		super(provider);
	}

}
