/*
 * Holds the locating, upload and Wi-Fi collection settings, with defaults set in the constructor.
 * Most setters return this so calls can be chained. The interval setters silently ignore values
 * outside their range: 1 s to 10 min, or 10 s to 10 min for the packing interval. The extras
 * Bundle is transient and is handled by custom writeObject and readObject, which keep only its
 * Serializable values.
 */
package com.sf.lbs.api.location;

import android.os.Bundle;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 定位配置类
 */
public class MapLocationClientOption implements Serializable {
	/**
	 * setLocationMode accepts only these three values. Read as bit flags by isGPSProvider and
	 * isNetProvide, 1 means GPS only, 2 means network only and 3 means both.
	 */
	public static final int Mode_Battery_Saving = 2; //电池节省
	public static final int Mode_Device_Sensors = 1; //仅使用设备传感器
	public static final int Mode_High_Accuracy = 3;//高精度模式
	private static final long serialVersionUID = 8899566259014622149L;
	/**
	 * trackMode starts as Track_Mode_Bat, and no setter is shown for it.
	 */
	protected static final int Track_Mode_Single = 1;
	protected static final int Track_Mode_Bat = 2;

	/**定位是否启动压缩*/
	private boolean compress;
	/**上传间隔*/
	private long packInterval ;
	/**是否需要进行定位数据上传*/
	private boolean needSend;
	/**上传的环境 test 测试环境 pro 生产环境*/
	private String env;

	/** 是否需要地址信息 */
	private boolean needAddress ;

	/**需要主动收集wifi和基站信息以优化定位*/
	private boolean collectWifi;
	/**上传wifi时间间隔 默认五分钟*/
	private int uploadWifiDataInterval ;
	/**回调接口刷新获取wifi和基站时间间隔 默认三分钟*/
	private int refreshWifiDataInterval ;
	
	//gps伴随定位的wifi数据是否上传
	private boolean locWifiExtra ;
	/**是否采集传感器数据*/
	private boolean isCollectSensorData;
	/**额外参数*/
	private transient Bundle extrasPara;

	
	/**Http请求超时时间*/
	private long httpTimeOut;
	/**定位间隔*/ 
	private long interval;
	/** 网络静态定位间隔*/
	private long intervalNetStatic; 
	/** 网络动态定位间隔*/
	private long intervalNetMove;
	
	/**GPS静态定位间隔*/
	private long intervalGPStatic;
	/**GPS动态定位间隔*/
	private long intervalGPSMove; 
	/** 追踪方式 单次定位 或 电量节省追踪*/
	private int trackMode; 
	/** 定位模式（优先级）*/
	private int locationMode;   
	
	/**
	 * All intervals are in milliseconds and default to 30000, except the GPS moving interval,
	 * which is 5000; env starts as "test", not production.
	 */
	public MapLocationClientOption() {
		env = "test";					//设置网络环境
		compress = true; 				//启用压缩
		packInterval = 30 * 1000;		//定位数据打包上传间隔(默认30秒)
		needSend = true;				//是否需要进行定位数据上传
		needAddress = false;			//是否需要地址信息
		
		collectWifi = false;			
		uploadWifiDataInterval = 5 * 60 * 1000; //上传wifi时间间隔 默认五分钟
		refreshWifiDataInterval = 3 * 60 * 1000;//刷新数据时间间隔 默认三分钟
		locWifiExtra = false;
		
		isCollectSensorData = false;	//是否采集传感器数据
		extrasPara = new Bundle();		//传递附加参数
		
		interval = 30 * 1000; 			//【定位请求间隔(默认30秒)】
		// The network intervals copy interval's value at construction time, and only setInterval
		// keeps them in step later.
		intervalNetStatic = interval; 		//【网络,静态,追踪定位间隔(默认30秒)】
		intervalNetMove = interval;			//【网络,动态,追踪定位间隔(默认30秒)】
		

		intervalGPStatic = interval;   	//【GPS,静态,单次定位间隔(默认30秒)】 
		intervalGPSMove = 5 * 1000;   	//【GPS,动态,追踪定位间隔(默认 5秒)】
		
		trackMode = Track_Mode_Bat;  			//追踪方式（默认为节电 追踪方式）
		locationMode = Mode_High_Accuracy; 	//定位模式（优先级） 默认高精度
		
		httpTimeOut = 30 * 1000L; 		//HTTP超时时间 30s
	}

	public boolean getCollectWifi() {
		return collectWifi;
	}

	public String getEnv() {
		return env;
	}

	public Bundle getExtrasPara() {
		return extrasPara;
	}

	public long getGPSMoveInterval() {
		return intervalGPSMove;
	}

	public long getGPStaticInterval() {
		return intervalGPStatic;
	}

	public long getHttpTimeOut() {
		return httpTimeOut;
	}
	
	public long getInterval() {
		return interval;
	}

	public int getLocationMode() {
		return locationMode;
	}
	
	protected long getNetMoveInterval() {
		return intervalNetMove;
	}
	protected long getNetStaticInterval() {
		return intervalNetStatic;
	}
	
	public long getPackInterval() {
		return packInterval;
	}
	
	public int getRefreshWifiDataInterval() {
		return refreshWifiDataInterval;
	}

	protected int getTrackMode() {
		return trackMode;
	}

	public int getUploadWifiDataInterval() {
		return uploadWifiDataInterval;
	}

	public boolean inBatterySavingMode() {

		if (locationMode == Mode_Battery_Saving)
			return true;
		return false;
	}

	public boolean isCollectSensorData() {
		return isCollectSensorData;
	}

	public boolean isCompress() {
		return compress;
	}

	public boolean isLocWifiExtra() {
		return locWifiExtra;
	}
	
	public boolean isNeedAddress() {
		return needAddress;
	}
	
	public boolean isNeedSend() {
		return needSend;
	}
	
	/**
	 * Only the exact string "pro" counts as production; a null or differently cased env returns
	 * false.
	 */
	protected boolean isProduct() {
		return "pro".equals(env);
	}
	
	public MapLocationClientOption setCollectWifi(boolean isCollectWifi) {
		this.collectWifi = isCollectWifi;
		return this;
	}
	
	public MapLocationClientOption setCompress(boolean compress) {
		this.compress = compress;
		return this;
	}
	
	public void setEnv(String env) {
		this.env = env;
	}
	
	public MapLocationClientOption setGPSMoveInterval(long interval) {
		// For example, 500 is ignored, 600000 is accepted and 600001 is ignored, and the previous
		// value stays.
		if (interval >= 1000 && interval <= 10 * 60 * 1000) 
			this.intervalGPSMove = interval;
		return this;
	}
	public MapLocationClientOption setGPStaticInterval(long interval) {
		if (interval >= 1000 && interval <= 10 * 60 * 1000) 
			this.intervalGPStatic = interval;
		return this;
	}
	
	public MapLocationClientOption setHttpTimeOut(long httpTimeOut) {
		this.httpTimeOut = httpTimeOut;
		return this;
	}

	/**
	 * The network moving and static intervals are reset too. setIntervalEx below changes only
	 * interval and leaves them unchanged.
	 */
	public MapLocationClientOption setInterval(long interval) {
		if (interval >= 1000 && interval <= 10 * 60 * 1000) {
			this.interval = interval;
			this.intervalNetMove = interval;
			this.intervalNetStatic = interval;
		}
		return this;
	}

	protected MapLocationClientOption setIntervalEx(long interval) {
		if (interval >= 1000 && interval <= 10 * 60 * 1000) {
			this.interval = interval;
		}
		return this;
	}

	public void setIsCollectSensorData(boolean isCollectSensorData) {
		this.isCollectSensorData = isCollectSensorData;
	}
	
	public void setIsProduct() {
		this.env = "pro";
	}
	
	public void setLocWifiExtra(boolean locWifiExtra) {
		this.locWifiExtra = locWifiExtra;
	}

	public MapLocationClientOption setLocationMode(int mode) {

		// Any other value is silently ignored and the current mode stays.
		if (mode == Mode_Device_Sensors || mode == Mode_Battery_Saving 
				|| mode == Mode_High_Accuracy) {
			this.locationMode = mode;
		}
		return this;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
	public MapLocationClientOption setNeedSend(boolean needSend) {
		this.needSend = needSend;
		return this;
	}
	
	public MapLocationClientOption setPackInterval(long interval) {
		// The minimum here is 10000 ms, not 1000; for example, 5000 leaves the default 30000 in
		// place.
		if (interval >= 10000 && interval <= 10 * 60 * 1000) 
			this.packInterval = interval;
		return this;
	}
	
	/**
	 * Unlike the other interval setters, this one and the upload setter accept any value,
	 * including zero or negative.
	 */
	public MapLocationClientOption setRefreshWifiDataInterval(int refreshWifiDataInterval) {
		this.refreshWifiDataInterval = refreshWifiDataInterval;
		return this;
	}
	
	public MapLocationClientOption setUploadWifiDataInterval(int uploadWifiDataInterval) {
		this.uploadWifiDataInterval = uploadWifiDataInterval;
		return this;
	}

	/**
	 * Tests bit 0: mode 1 or 3 gives true and mode 2 gives false; isNetProvide tests bit 1, so
	 * mode 2 or 3 gives true.
	 */
	public static boolean isGPSProvider(int mode) {
		return ((mode & (1<<0)) > 0);
	}

	public static boolean isNetProvide(int mode) {
		return ((mode & (1<<1)) > 0);
	}

	/**
	 * The bundle itself is not serializable, so its serializable values are written as a map.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The non-transient fields are written first and the extras map after them; readObject
		// must read them back in the same order.
		out.defaultWriteObject();
		HashMap<String, Serializable> extras = new HashMap<>();
		// Values that are not Serializable are dropped, so they are missing after a round trip.
		for (String key : extrasPara.keySet()) {
			Object value = extrasPara.get(key);
			if (value instanceof Serializable) {
				extras.put(key, (Serializable) value);
			}
		}
		out.writeObject(extras);
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Deserialization does not run this class's constructor or field initializers, so the
		// transient Bundle would be null unless it is rebuilt here.
		extrasPara = new Bundle();
		for (Map.Entry<String, Serializable> entry : ((HashMap<String, Serializable>) in.readObject()).entrySet()) {
			extrasPara.putSerializable(entry.getKey(), entry.getValue());
		}
	}

}
