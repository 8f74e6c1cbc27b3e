/*
 * Creates one backend locator chosen by LocationSource, sends it the option settings, starts and
 * stops it, and hands its results to registered listeners. A result arrives at NetLocatorCallback.
 * When the option asks for an address, it goes through ReGeoCodeUtil and comes back in
 * LocationCallback; otherwise it goes straight to locationCallBack. The listener list is guarded
 * by mListenerLock. The isStarted and isDestroy flags make start, stop and destroy ignore repeated
 * calls. startLocation fills in a default option, the SDK version and the key before it starts the
 * backend.
 */
package com.sf.lbs.api.location;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.LocationSource;
import com.sf.lbs.api.util.ReGeoCodeUtil;
import com.sf.lbs.api.util.TaskManager;
import com.sf.lbs.api.util.WifiAndCellUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端类，该类用于接收定位更新，如位置，高度，速度等参数
 *
 */
public class MapLocationClient {
	private static final String TAG = "MapLocationClient";
	/**
	 * getInstance uses this source when it is passed null; it is a public mutable static, so
	 * changing it affects clients created later.
	 */
	public static LocationSource DEFAULT_LOCATION_SOURCE = LocationSource.TencentMix;
	public static boolean gpsLocationSuccess=false;
	/**授权码和option参数*/
	private String mKey;
	private MapLocationClientOption mOption;
	/** 调用地图sdk定位使用的实例*/
	private InAbstractClient mInClient;
	/**定位监听事件*/
	private final Object mListenerLock = new Object();
	private List<MapLocationListener> mListener;
	private Application mContext;
	private Boolean isStarted;
	private Boolean isDestroy;

	//定位api_key
	private String mTencentApiKey;
	private String mBaiduApiKey;
	private String mAmapApiKey;
	private static final String META_KEY_TENCENT_API_KEY = "TencentMapSDK";
	private static final String META_KEY_BAIDU_API_KEY = "com.baidu.lbsapi.API_KEY";
	private static final String META_KEY_AMAP_API_KEY = "com.amap.api.v2.apikey";
	private static final String META_KEY_SF_API_KEY = "com.sf.lbs.API_KEY";

	/**
	 * A null source throws IllegalArgumentException; the context is used only through its
	 * application context.
	 */
	protected MapLocationClient(Context context,LocationSource mLocSource) {
		if (mLocSource == null) {
			throw new IllegalArgumentException("Location source is null");
		}
		mListener = new ArrayList<>();
		mKey = "";
		mContext = (Application) context.getApplicationContext();
		isStarted = isDestroy = Boolean.FALSE;

		//api key
		initApiKey(context);

		// mInClient stays null when the Baidu constructor throws (the error is only logged) or
		// when the source matches no case; getLatestLocation, getLatestPosition and startLocation
		// check for that null.
		switch (mLocSource) {
		case Tencent:
			mInClient = new InImplTXClient(mContext, new NetLocatorCallback());
			break;
		case TencentMix:
			mInClient = new InImplTXExClient(mContext, new NetLocatorCallback());
			break;
			case Baidu:
				try {
					mInClient = new InImplBDClient(mContext, new NetLocatorCallback());
				}catch (Exception e){
					CommUtil.d(mContext, TAG, "异常-Baidu："+CommUtil.getStackTrace(e));
				}
			break;
		case BaiduMix:
			mInClient = new InImplBDExClient(mContext, new NetLocatorCallback());
			break;
		case Gaode:
			mInClient = new InImplGDClient(mContext, new NetLocatorCallback());
			break;
		case GaodeMix:
			mInClient = new InImplGDExClient(mContext, new NetLocatorCallback());
			break;
			case BaiduYingyan:
				mInClient = new InImplYYClient(mContext, new NetLocatorCallback());
				break;
		default:
			break;
		}
	}

	/**
	 * 清除旧日志
	 */
	private void clearLogs() {
		// The old-log and failed-upload cleanup is handed to TaskManager as a task instead of
		// being run directly here.
		TaskManager.runTask(new Runnable() {
            @Override
            public void run() {
            	CommUtil.clearOldLog(mContext);
            	CommUtil.clearUploadFailLog(mContext);
            }
        });
	}
	
	/**
	 * 获取到坐标后--查询地址
	 * @param l
	 */
	private void getAddress(MapLocation l) {
		// When an address is needed, listeners are told only after ReGeoCodeUtil calls
		// LocationCallback; otherwise they are told right away on the current thread.
		if (getLocationOption() != null
				&& getLocationOption().isNeedAddress()) {
			ReGeoCodeUtil.getInstance(mContext).getAddress(l, new LocationCallback());
		} else {
			locationCallBack(l);
		}
	}

	/**
	 * 创建定位客户端
	 * @param context
	 * @param locSource
	 * @return
	 */
	public static synchronized MapLocationClient getInstance(Context context,
			LocationSource locSource) {

		if(locSource == null){ //使用缺省
			locSource = DEFAULT_LOCATION_SOURCE;
		}

		// Every call builds a new client, and nothing is cached; synchronized only keeps
		// concurrent creations from overlapping.
		return new MapLocationClient(context.getApplicationContext(), locSource);
	}

	/**
	 * 初始化各个定位api_key
	 * @param context
	 */
	private void initApiKey(Context context) {
		try {
			//获取相关配置信息
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			// With no metadata, all keys stay null and mKey stays ""; an empty SF key is also
			// ignored, so it does not overwrite one set earlier.
			if (metaData != null) {
				String key = metaData.getString(META_KEY_SF_API_KEY);
				if(!TextUtils.isEmpty(key)){
					setKey(key);
				}
				//初始化各个api_key
				mAmapApiKey = metaData.getString(META_KEY_AMAP_API_KEY);
				mBaiduApiKey = metaData.getString(META_KEY_BAIDU_API_KEY);
				mTencentApiKey = metaData.getString(META_KEY_TENCENT_API_KEY);
			}
		} catch (PackageManager.NameNotFoundException e) {
			CommUtil.d(mContext, TAG, "异常-initApiKey："+CommUtil.getStackTrace(e));
		}
	}

	/**
	 * 定位监听回调函数
	 */
	private void locationCallBack(MapLocation location){
		// Each listener's exception is caught and logged, so one failing listener does not keep
		// the others from receiving the location.
		synchronized(mListenerLock){
			if (mListener != null) {
				for (MapLocationListener listener :mListener) {
					try {
						listener.onLocationChanged(location);
					}catch (Exception e){
						CommUtil.d(mContext, TAG, "异常-locationCallBack："+CommUtil.getStackTrace(e));
					}
				}
			}
		}
	}

	/**
	 * 注册定位监听事件，监听定位结果
	 * @param listener
	 */
	public void addLocationListener(MapLocationListener listener) {
		if (listener == null) 
			return;
		synchronized (mListenerLock) {
			// contains uses equals, so registering the same listener twice has no effect.
			if (mListener.contains(listener)) 
				return;
			mListener.add(listener);
		}
	}

	public void checkHeartBeat() {
		// Before startLocation succeeds, the heartbeat check does nothing.
		if(!isStarted)
			return;
		mInClient.checkHeartBeat();
	}
	
	public String getKey() {
		return mKey;
	}

	/**
	 * 当前最近一次定位结果
	 * @return
	 */
	public MapLocation getLatestLocation() {
		return mInClient == null ? null : mInClient.getLatestLocation();
	}

	/**
	 * 当前最近一次定位结果
	 * @return
	 */
	public MapLocation getLatestPosition() {
		return mInClient == null ? null : mInClient.getLatestPosition();
	}

	/**
	 * 获取 option 参数
	 * @return 提供获取 option 参数配置接口
	 */
	public MapLocationClientOption getLocationOption() {
		return mOption;
	}

	/**
	 * 获取组件的版本号
	 * @return
	 */
	public String getVersion() {
		return Config.getInstance(mContext).getSdkVerName();
	}

	/**
	 * 获取GPS 定位设备是否开启
	 * @return
	 */
	protected boolean isAvailableGPS() {
		return mInClient.isAvailableGPS();
	}

	
	protected boolean isIndoor(){
		return mInClient.isIndoor() ;
	}
	
	/**
	 * 判断当前是否已经启动定位
	 */
	public boolean isStarted() {
		return isStarted;
	}
	
	
	
	/**
	 * 销毁定位客户端
	 */
	public void onDestroy() {
		// Repeated calls do nothing. isDestroy becomes true even if the backend teardown throws,
		// and isStarted is left as it was.
		if(isDestroy)
			return;
		try {
			mInClient.onDestroy();
			WifiAndCellUtil.getInstance(mContext).destroy();
		} catch (Exception e) {
			CommUtil.d(mContext, TAG, "异常-onDestroy："+CommUtil.getStackTrace(e));
		}
		isDestroy = true;
	}

	/**
	 * 设置授权码
	 * @param key
	 */
	public void setKey(String key) {
		this.mKey = key;
		// The key goes into the option extras under "k" only when an option exists; startLocation
		// writes "k" again in every case.
		if (mOption != null) {
			mOption.getExtrasPara().putString("k", this.mKey);
		}
	}

	/**
	 * 设置option参数
	 * @param option 所要设置的 参数
	 */
	public void setLocationOption(MapLocationClientOption option) {
		this.mOption = option;
		// option must not be null, because getEnv is called on it. The same option is then pushed
		// to Config, to the backend when there is one, and to WifiAndCellUtil.
		Config.getInstance(mContext).setEnv(this.mOption.getEnv());
		if (mInClient != null)
			mInClient.setOption(this.mOption);
		WifiAndCellUtil.getInstance(mContext).setOption(this.mOption);
	}

	/**
	 * 开始定位
	 */
	public synchronized void startLocation() {

		// A missing key is logged and replaced with "", and starting continues.
		if (mKey == null || mKey.isEmpty()) {
			CommUtil.d(mContext, TAG, "key is empty");
			mKey = "";
		}
		
		if (mOption == null) {
			CommUtil.d(mContext, TAG, "GPS定位Option为空,使用默认的");
			// The assignment inside the argument stores the default option first;
			// setLocationOption then spreads it to Config, the backend and WifiAndCellUtil.
			this.setLocationOption(mOption = new MapLocationClientOption());

		}

		// "v" is filled only when it is absent, so a version the caller supplied is kept; "k"
		// below is always overwritten with the current key.
		if (TextUtils.isEmpty(mOption.getExtrasPara().getString("v"))) {
			String mVersionCode = Config.getInstance(mContext).getSdkVerCode();
			mOption.getExtrasPara().putString("v", mVersionCode);
		}

		mOption.getExtrasPara().putString("k", this.mKey);

		// With no backend, the option is still prepared but nothing starts and isStarted stays
		// false.
		if (mInClient == null)
			return;
		// This runs on every call, even when the client has already started.
		mInClient.setSingleProvider(true);
		
		if(isStarted)
			return;
		mInClient.startLocation();
		isStarted = Boolean.TRUE;

		startServer();
		
		/**
		 * 清除旧日志
		 */
		clearLogs();
	}

	/**
	 * 停止定位
	 */
	public synchronized void stopLocation() {
		if(!isStarted)
			return;
		// Calls made before starting, or made twice, do nothing; a later startLocation can start
		// the backend again.
		mInClient.stopLocation();
		isStarted = Boolean.FALSE;
	} 

	/**
	 * 取消注册定位监听器
	 * @param listener
	 */
	public void unRegisterLocationListener(MapLocationListener listener) {
		if (listener == null) 
			return;
		synchronized(mListenerLock){
			mListener.remove(listener);
		}
	}

	private void startServer(){
	}
	
	/**
	 * 逆地理编码回调，将结果分发给定位监听器
	 */
	public class LocationCallback implements ReGeoCodeUtil.RegeoCallback {
		/**
		 * Reverse-geocoding results come back here; dispatch errors are logged and not passed back
		 * to ReGeoCodeUtil.
		 */
		@Override
		public void call(MapLocation l) {
			try {
				locationCallBack(l);
			}catch (Exception e){
				CommUtil.d(mContext, TAG, "异常-call："+CommUtil.getStackTrace(e));
			}
		}
	}

	/**
	 * 定位结果回调，获取坐标后查询地址
	 */
	private class NetLocatorCallback  implements NetLocator.LocateCallback{
		/**
		 * The backend calls this for each location. Errors from the geocoding request or from
		 * immediate listener dispatch are logged here.
		 */
		@Override
		public void callback(MapLocation l) {
			try {
				 getAddress(l);
			}catch (Exception e){
				CommUtil.d(mContext,"异常-NetLocatorCallback：" , CommUtil.getStackTrace(e));
			}
		}
	}
}
