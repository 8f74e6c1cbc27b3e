/*
 * Static entry point for the host app to control location tracking. init must run first: it stores
 * the Application, loads urlconfig.properties from assets and queues the log-upload task. Most
 * other methods use the stored application directly. The setters keep their values in static
 * fields, and setupLaunchIntent copies them into every launch intent, so a change takes effect
 * only at the next launch. launch and launchBySelf save the user, branch and app code to shared
 * preferences and then start the tracker, falling back to a broadcast if that fails. Queries and
 * commands reach the tracker through content-provider URIs and broadcasts addressed to the host's
 * own package name.
 */
package com.sf.lbs.sflocation.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sf.lbs.api.bean.Wifi;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.TaskManager;
import com.sf.lbs.api.util.WifiAndCellUtil;
import com.sf.lbs.sflocation.broadcastReceiver.NPLoginBroadcastReceiver;
import com.sf.lbs.sflocation.entity.LocationOption;
import com.sf.lbs.sflocation.job.LogUploadRunnable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * sdk接入输出类
 */

public class SfAppTraceSDK {

	/**
	 * Stays null if the asset cannot be opened. In that case updateConfigRuntime's getProperty
	 * throws, the exception is caught and logged, and the URLs keep their previous values.
	 */
	private static Properties urlConfigProperty;
	/**
	 * Set only by init. getErrorMessage and requestAoiDetermination check it and throw
	 * IllegalStateException when it is null; the other methods dereference it directly.
	 */
	public static Application application;
	/**
	 * Forwarded only as the "sitEnv" launch extra. updateConfigRuntime chooses URLs from
	 * LocationOption.getSitEnv() and not from this field.
	 */
	private static boolean sitEnv = false;
	private static float distanceInterval;
	private static boolean locExtendedEnabled =false;
	/**
	 * Starts as riding. isSpeedAllow treats any value other than TRANSPORTATION_TYPE_DRIVING as
	 * riding.
	 */
	private static int transportType = SfAppTraceSDK.TRANSPORTATION_TYPE_RIDING;
	private static int maxAccuracy = SfAppTraceSDK.DEFAULT_MAX_ACCURACY;
	private static int maxValidSeconds = SfAppTraceSDK.DEFAULT_MAX_VALID_SECONDS;
	private static boolean locErrorFeedback = true;
	private static final String CUSTOM_ACCESS_PERMISSION = "com.sf.lbs.sflocation.ACCESS_LOCATION";
	/**
	 * Non-null while a Wi-Fi scan request is pending. getWifiList starts a new scan only after
	 * onReceive clears it.
	 */
	private static BroadcastReceiver mWifiReceiver;
    public static boolean DEBUG = false;
    public static boolean mIsWifiApiGet = false;

	public static final int DEFAULT_MAX_ACCURACY = 1000;
	public static final int DEFAULT_MAX_VALID_SECONDS = 120;

	private static final String APP_NAME = "appName";
	private static final String KEY_CHANGE_USER_NAME = "changeUserName";

	/**
	 * 骑行类型定位
	 */
	public static final int TRANSPORTATION_TYPE_RIDING = 1;
	/**
	 * 驾车类型定位
	 */
	public static final int TRANSPORTATION_TYPE_DRIVING = 2;
	/**
	 * 骑行最大速度
	 */
	public static final int MAX_RIDING_SPEED = 15;
	/**
	 * 驾车最大速度
	 */
	public static final int MAX_DRIVING_SPEED = 40;

	/**
	 * 程序包名
	 */
	public static final String SF_LOCATION_PACKAGE_NAME = "com.sf.lbs.sflocation";

	/**
	 * 统一的日志tag
	 */
	private static final String TAG = "SfAppTraceSDK";

	/**
	 * 定位uri
	 */
	public static String getLocationURI() {
		return "content://" + getTrackServicePackageName(application)
		+ ".locationprovider/location";
	}

	/**
	 * 在线配置地址
	 */
	private static String ONLINE_CONFIG_URL = "";

	/**
	 * 获取在线配置的url
	 */
	public static String getOnlineConfigUrl() {
		// A non-empty preferred URL from SharedPreference takes priority over the properties file.
		String preferredConfigUrl = SharedPreference.getPreferredConfigUrl();
		if (!TextUtils.isEmpty(preferredConfigUrl)) {
			return preferredConfigUrl;
		}
		// Refreshes on every call, so a switch between test and release environments is picked up
		// without calling init again.
		updateConfigRuntime();
		return ONLINE_CONFIG_URL;
	}

	/**
	 * 日志上传地址
	 */
	private static String UPLOAD_LOGZIP_URL = "";

	/**
	 * 获取日志上传地址
	 */
	public static String getUploadLogzipUrl() {
		updateConfigRuntime();
		return UPLOAD_LOGZIP_URL;
	}

	/**
	 * 运行时按环境刷新配置
	 */
	private static void updateConfigRuntime(){
		try {
			if (LocationOption.getSitEnv()) {
				// A key missing from the properties file makes getProperty return null, so the
				// getters can return null.
				ONLINE_CONFIG_URL = urlConfigProperty.getProperty("ONLINE_CONFIG_URL_DEBUG");
				UPLOAD_LOGZIP_URL = urlConfigProperty.getProperty("UPLOAD_LOGZIP_URL_DEBUG");
			} else {
				ONLINE_CONFIG_URL = urlConfigProperty.getProperty("ONLINE_CONFIG_URL_RELEASE");
				UPLOAD_LOGZIP_URL = urlConfigProperty.getProperty("UPLOAD_LOGZIP_URL_RELEASE");
			}
		} catch (Exception e) {
			CommUtil.d(application, TAG, "异常-updateConfigRuntime：" + CommUtil.getStackTrace(e));
		}
	}

	/**
	 * 告警uri
	 */
	public static Uri getAoiDeterminationURI() {
		// Uses the same authority as getLocationURI with the path "aoiDetermination", which
		// requestAoiDetermination queries.
		String aoiDeterminationUriStr = "content://" +  getTrackServicePackageName(application)
		+ ".locationprovider/aoiDetermination";
		return  Uri.parse(aoiDeterminationUriStr);
	}

	/**
	 * 告警结果uri
	 */
	public static Uri getErrorMessageURI() {
		String errorMessageUriStr = "content://" + getTrackServicePackageName(application)  + ".locationprovider/errorMessage";
		return  Uri.parse(errorMessageUriStr);
	}

	/**
	 * 设置输出日志
	 */
	public static void setDebug(boolean enableDebug) {
		// Sets both flags. SfAppTraceSDK.DEBUG controls the extra selection log in
		// requestAoiDetermination.
		CommUtil.DEBUG = enableDebug;

		SfAppTraceSDK.DEBUG = enableDebug;
	}

	/**
	 * 设置移动距离回调的距离
	 * 
	 * @param distanceInterval
	 */
	public static void setDistanceInterval(float distanceInterval) {
		SfAppTraceSDK.distanceInterval = distanceInterval;
	}
	/**
	 * 设置扩展增强功能开关
	 * 
	 * @param locExtendedEnabled
	 */
	public static void setLocExtendedEnabled(boolean locExtendedEnabled) {
		SfAppTraceSDK.locExtendedEnabled = locExtendedEnabled;
	}
	
	/**
	 * 设置运输类型，目前是骑行和驾车
	 *
	 * @param transportType
	 */
	public static void setTransportType(int transportType) {
		SfAppTraceSDK.transportType = transportType;
	}
	
	/**
	 * 设置最大定位精度
	 *
	 * @param maxAccuracy
	 */
	public static void setMaxAccuracy(int maxAccuracy) {
		SfAppTraceSDK.maxAccuracy = maxAccuracy;
	}
	
	/**
	 * 设置定位结果全局有效时间，单位秒
	 *
	 * @param maxValidSeconds
	 */
	public static void setMaxValidSeconds(int maxValidSeconds) {
		SfAppTraceSDK.maxValidSeconds = maxValidSeconds;
	}
	
	public static void setLocErrorFeedback(boolean locErrorFeedback) {
		// Sent to the tracker as the "locErrorFeedbackEnabled" extra.
		SfAppTraceSDK.locErrorFeedback = locErrorFeedback;
	}

	public static void sitEnv(boolean sitEnv) {
		SfAppTraceSDK.sitEnv = sitEnv;
	}

	/**
	 * 获取跟服务互交的包
	 */
	public static String getTrackServicePackageName(Context context) {
		// Returns the caller's own package name, so every provider authority is that name plus
		// ".locationprovider".
		return context.getPackageName();
	}

	/**
	 * 获取当前定位状态
	 * @return 服务未启动时返回提示；否则返回错误信息，查询失败返回空字符串
	 */
	public static String getErrorMessage(){
		if (application == null){
			throw  new IllegalStateException("Init SfAppTraceSdk first");
		}

		// When the service is not running, returns this fixed message without querying the
		// provider.
		if (!LocationServiceUtil.getInstance(application).checkServiceRunning()) {
			return "定位服务未launch禁止调用其它api";
		}

		Uri errorMessageUri = getErrorMessageURI();

		Cursor cursor = null;
		try {
			cursor = application.getContentResolver().query(errorMessageUri, null, null, null, null);

			// Only the first column of the first row is read. Closing the cursor and nulling it
			// here keeps the finally block from closing it a second time.
			if (cursor != null && cursor.moveToFirst()){
				String errorMessage = cursor.getString(0);
				cursor.close();
				cursor = null;
				return errorMessage;
			}
		} catch (Exception e) {
			CommUtil.d(application, TAG, "异常-getErrorMessage："  + CommUtil.getStackTrace(e));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the cursor is null, has no rows, or the query threw.
		return  "";
	}

	/**
	 * 请求围栏检测接口
	 *
	 * @param userName       用户编号
	 * @param branchCode     营业部代码
	 * @param planId         计划id
	 * @param planType       计划类型
	 * @param ptlParams      检测参数
	 * @return 检测结果是否为success
	 */
	public static boolean requestAoiDetermination(String userName, String branchCode, String planId,
			String planType, Map<String, String> ptlParams){
		if (application == null){
			throw  new IllegalStateException("Init SfAppTraceSdk first");
		}

		// When the status check fails, returns false without sending a query.
		if (!LocationServiceUtil.getInstance(application).checkLocationServiceStatus("requestAoiDetermination")) {
			return false;
		}
		// The order is user, plan type, then branch, which differs from the parameter order. For
		// example "u1", branch "B", plan "P9" and type "T" give "u1,T,B,P9"; an empty planId gives
		// "u1,T,B".
		String realSelection = userName + "," + planType + "," + branchCode;

		if (!TextUtils.isEmpty(planId)) {
			realSelection = realSelection + "," + planId;
		}
		Uri aoiDeterminationURI = getAoiDeterminationURI();
		if (DEBUG) {
			CommUtil.d(application, TAG, "selection is:" + realSelection + ",aoiDetermination uri is:" + aoiDeterminationURI.toString());
		}
		
		String realSelectionArg = null;
		
		// Entries are joined as key=value pairs separated by "&", for example {a=1, b=2} gives
		// "a=1&b=2", in the map's own iteration order. A null or empty map sends a single null
		// selection argument.
		if (ptlParams != null && ptlParams.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for(Map.Entry<String, String> entry : ptlParams.entrySet()) {
				if(sb.length() > 0){
					sb.append("&");
				}
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
			}
			realSelectionArg = sb.toString();
		}
		// The query runs before the try block, so an exception it throws reaches the caller
		// instead of being logged.
		Cursor cursor = application.getContentResolver().query(aoiDeterminationURI, null, realSelection,
				new String[]{realSelectionArg}, null);
		try {
		if (cursor != null && cursor.moveToFirst()) {
			String result = cursor.getString(0);
			CommUtil.d(application, TAG, "requestAoiDetermination result:" + result);
			cursor.close();
			// Only a first-column value equal to "success", ignoring case, counts as a positive
			// result.
			return "success".equalsIgnoreCase(result);
		} else {
			CommUtil.d(application, TAG, "content provider return null");
			return false;
		}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 此方法之前必须先调用init
	 * 开始告警
	 */
	public static void launch(String userName, String branchName, String appCode){
		Intent intent = new Intent();
		// Targets LauncherActivity by explicit component inside the host package.
		intent.setComponent(
				new ComponentName(
						getTrackServicePackageName(application),
						"com.sf.lbs.sflocation.activity.LauncherActivity"));

		// changeUserName becomes true only when a stored previous user exists and differs from
		// userName, and the stored name is then replaced. userName must not be null when a
		// previous name is stored, because equals is called on it.
		if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(application).getString("userNameOld"))){
			if(userName.equals( SharedPreferencesUtil.getInstance(application).getString("userNameOld")) ){
				SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, false);
			} else {
				SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, true);

				SharedPreferencesUtil.getInstance(application).putString("userNameOld",userName);
			}
		} else{
			SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, false);
			SharedPreferencesUtil.getInstance(application).putString("userNameOld", userName);
		}
		// These preference values are saved before any start attempt, so they persist even if both
		// the activity start and the fallback fail.
		SharedPreferencesUtil.getInstance(application).putString(APP_NAME,appCode);
		SharedPreferencesUtil.getInstance(application).putString("username", userName);
		SharedPreferencesUtil.getInstance(application).putString("branchname", branchName);

		// The action carries the app code as a suffix, for example appCode "ABC" gives
		// "com.sf.lbs.sflocation.action.NPLIABC".
		intent.setAction("com.sf.lbs.sflocation.action.NPLI" + appCode);
		// Required because the activity is started from the application context and not from an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("username", userName);
		intent.putExtra("branchname", branchName);
		intent.putExtra(APP_NAME, appCode);

		setupLaunchIntent(intent);
		CommUtil.d(application, TAG, "Activity launch distance interval:" + distanceInterval);
		try {
			application.startActivity(intent);
		} catch (Exception e) {
			CommUtil.d(application, TAG, "异常-launch："  + CommUtil.getStackTrace(e));
			// The fallback goes to NPLoginBroadcastReceiver by explicit component. It carries
			// username, branchname and the settings extras, but the app code only appears as the
			// action suffix, with no separate appName extra.
			intent = new Intent("com.sf.lbs.sflocation.action.NPLI" + appCode);
			intent.putExtra("username", userName);
			intent.putExtra("branchname", branchName);
			setupLaunchIntent(intent);
			CommUtil.d(application, TAG, "Broadcast launch distance interval:" + distanceInterval);
			intent.setComponent(new ComponentName(
					getTrackServicePackageName(application),
					"com.sf.lbs.sflocation.broadcastReceiver.NPLoginBroadcastReceiver"));
			application.sendBroadcast(intent);
		}

	}

	/**
	 * 宿主自己打开服务
	 */
	public static void launchBySelf(String userName, String branchName, String appCode){

		// Same user-change bookkeeping as in launch.
		if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance(application).getString("userNameOld"))){
			if(userName.equals( SharedPreferencesUtil.getInstance(application).getString("userNameOld")) ){
				SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, false);
			} else {
				SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, true);

				SharedPreferencesUtil.getInstance(application).putString("userNameOld",userName);
			}
		} else{
			SharedPreferencesUtil.getInstance(application).putBoolean(KEY_CHANGE_USER_NAME, false);
			SharedPreferencesUtil.getInstance(application).putString("userNameOld", userName);
		}
		SharedPreferencesUtil.getInstance(application).putString(APP_NAME,appCode);
		SharedPreferencesUtil.getInstance(application).putString("username", userName);
		SharedPreferencesUtil.getInstance(application).putString("branchname", branchName);

		Intent intent = new Intent();
		intent.setAction("com.sf.lbs.sflocation.action.MAIN");
		// Setting the package limits the implicit MAIN action to a service in the host package.
		intent.setPackage(getTrackServicePackageName(application));
		intent.putExtra("username", userName);
		intent.putExtra("branchname", branchName);

		setupLaunchIntent(intent);
		// The prepared intent is passed to NPLoginBroadcastReceiver.handleUserPreferencesArgs
		// in-process before the service starts, so that handler sees the same extras.
		NPLoginBroadcastReceiver.handleUserPreferencesArgs(intent, application);

		CommUtil.d(application, TAG, "userName :" + userName + "branchName :" + branchName);
		try {
			ComponentName componentName = null;
			// From Android 8 a service started from the background must go through
			// startForegroundService.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				componentName = application.startForegroundService(intent);
			} else {
				componentName = application.startService(intent);
			}
			CommUtil.d(application, TAG, "componentName：" + componentName
					+ " ，packageName：" + getTrackServicePackageName(application));
		} catch (Exception e) {
			CommUtil.d(application, TAG, "异常-launchBySelf："  + CommUtil.getStackTrace(e));
			intent = new Intent("com.sf.lbs.sflocation.action.NPLI" + appCode);
			intent.putExtra("username", userName);
			intent.putExtra("branchname", branchName);
			setupLaunchIntent(intent);
			CommUtil.d(application, TAG, "Broadcast launch distance interval:" + distanceInterval);
			intent.setComponent(new ComponentName(
					getTrackServicePackageName(application),
					"com.sf.lbs.sflocation.broadcastReceiver.NPLoginBroadcastReceiver"));
			application.sendBroadcast(intent);
		}
	}

	private static void setupLaunchIntent(Intent intent) {
		// Each extra takes the current static value, so setters must be called before launch or
		// launchBySelf to have any effect.
		intent.putExtra("moveDistanceInterval", distanceInterval);
		intent.putExtra("locExtendedEnabled", locExtendedEnabled);
		intent.putExtra("transportationType", transportType);
		intent.putExtra("maxLocAccuracy", maxAccuracy);
		intent.putExtra("maxValidTime", maxValidSeconds);
		intent.putExtra("locErrorFeedbackEnabled", locErrorFeedback);
		intent.putExtra("sitEnv", sitEnv);
	}

	/**
	 * 关闭定位进程
	 */
	public static void stopSfLocationService(){
		
		// When the service is not running, only logs and returns, without broadcasting.
		if (!LocationServiceUtil.getInstance(application).checkServiceRunning()) {
			CommUtil.d(application, TAG, "stopSfLocationService service already die");
			return;
		}
		// The logout action is suffixed with the host package name. The appName extra is the value
		// saved by launch or launchBySelf.
		Intent intent = new Intent("com.sf.lbs.sflocation.action.NPLO" + application.getPackageName());
		intent.setComponent(new ComponentName(
				getTrackServicePackageName(application),
				"com.sf.lbs.sflocation.broadcastReceiver.NPLogoutBroadcastReceiver"));
		intent.putExtra(APP_NAME, SharedPreferencesUtil.getInstance(application).getString(APP_NAME));
		application.sendBroadcast(intent);
	}

	/**
	 * 获取wifi列表
	 */
	public static void getWifiList(final WiFiCallback mWiFiCallback) {

		//定位服务未启动时直接返回，不发起wifi请求
		if (!LocationServiceUtil.getInstance(application).checkLocationServiceStatus("getWifiList")) {
			return;
		}

		final WifiAndCellUtil wifiAndCellUtil = WifiAndCellUtil.getInstance(application);
		// When there is no callback and Wi-Fi collection is off, a scan would have no consumer, so
		// nothing is started.
		if(mWiFiCallback == null && !wifiAndCellUtil.isCollectWifi()){
			return;
		}

		// While a scan is pending, further calls return here without registering anything, and
		// their callbacks are never invoked.
		if(mWifiReceiver == null) {
			wifiAndCellUtil.setIsWifiApiGet(true);
			mWifiReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					// Unregisters on the first broadcast so the receiver fires at most once, and
					// clearing the field lets the next call start a new scan.
					application.unregisterReceiver(mWifiReceiver);
					mWifiReceiver = null;
					// Results are used only if the flag set before registration is still true,
					// since it may already have been cleared elsewhere, and only if the action is
					// the scan-results action.
					if(wifiAndCellUtil.getIsWifiApiGet() && WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())){
						List<ScanResult> scanResults = wifiAndCellUtil.getWifiManager().getScanResults();
						WifiInfo wifiInfo = wifiAndCellUtil.getWifiManager().getConnectionInfo();
						List<Wifi> wifiList = new ArrayList<Wifi>();
						for(ScanResult result : scanResults){
							String hotSpotMac = result.BSSID;
							// isConnected is 1 only for the access point whose BSSID matches the
							// current connection.
							int isConnected = hotSpotMac.equals(wifiInfo.getBSSID()) ? 1 : 0;
							int type = 1;
							// Frequencies from 4900 to 5900 MHz count as 5 GHz, giving type 2. For
							// example 5180 gives 2 and 2437 stays 1.
							if (result.frequency >= 4900 && result.frequency <= 5900) {
								// 5G频段
								type = 2;
							}
							int channelWidth = 0;
							// Before Android M the channel width is not available and stays 0.
							// After that, the platform codes 0 to 4 map to 20, 40, 80, 160 and
							// 161, where 161 marks 80+80 MHz, and an unknown code gives -1.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								switch (result.channelWidth){
									case 0:
										channelWidth = 20;
										break;
									case 1:
										channelWidth = 40;
										break;
									case 2:
										channelWidth = 80;
										break;
									case 3:
										channelWidth = 160;
										break;
									case 4:
										channelWidth = 161;
										break;
									default:
										channelWidth = -1;
										break;
								}
							}
							Wifi wifi = new Wifi(hotSpotMac, result.level, result.SSID,
									isConnected, wifiAndCellUtil.getCurrentTime(), type, channelWidth);
							wifiList.add(wifi);
						}
						CommUtil.d(application, TAG, "获取WiFi列表回调,大小：" + wifiList.size());
						// The flag is cleared and the list is cached before the callback runs, so
						// the cache is filled even without a callback.
						wifiAndCellUtil.setIsWifiApiGet(false);
						wifiAndCellUtil.addIntoWifiCache(wifiList);
						if (mWiFiCallback != null) {
							mWiFiCallback.wifiList(wifiList);
						}
					} else {
						// The flag is also cleared on the ignored path, but the callback is not
						// invoked there.
						wifiAndCellUtil.setIsWifiApiGet(false);
					}
				}
			};
			application.registerReceiver(
					mWifiReceiver,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
			);
			// The startScan result is only logged. The results arrive later through the receiver
			// registered above.
			boolean bResult = WifiAndCellUtil.getInstance(application).getWifiManager().startScan();
			CommUtil.d(application, TAG, "获取WiFi列表,开启扫描结果：" + bResult);
		}
	}

	/**
	 * 通过输入流方式读取配置文件
	 */
	private static void initOnlineUrlConfig() {
		try{
			AssetManager assetManager = application.getAssets();
			// try-with-resources closes the asset stream. If load fails partway, urlConfigProperty
			// can hold a partially filled Properties object.
			try (InputStream inputStream = assetManager.open("urlconfig.properties")) {
				urlConfigProperty = new Properties();
				urlConfigProperty.load(inputStream);
			}
		}catch(Exception e){
			CommUtil.d(application, TAG, "异常-initOnlineUrlConfig："  + CommUtil.getStackTrace(e));
		}

	}

    /**
     * 初始化task，读取配置url等
     */
    public static void init(Context appContext) {
        // The cast requires the application context to be an Application, and the field is set
        // before the helpers below read it.
        SfAppTraceSDK.application = (Application) appContext.getApplicationContext();
        initOnlineUrlConfig();
		// Runs after the config is loaded, so the queued log-upload task can find the upload URL.
		initScheduleJob();
    }

    private static void initScheduleJob(){
		TaskManager.runTask(new LogUploadRunnable());
	}

	private static boolean isAccessPermissionGranted(Context context) {
		return ContextCompat.checkSelfPermission(context, CUSTOM_ACCESS_PERMISSION) ==
				PackageManager.PERMISSION_GRANTED;
	}

	private static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which is
			// logged and turned into false.
			packageManager.getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			CommUtil.d(application, TAG, "异常-isPackageInstalled："  + CommUtil.getStackTrace(e));
			return false;
		}
	}

	/**
	 *  判断是否适用于sf-location
	 */
	private static boolean shouldUseSfLocation(Context context) {
		// Returns true exactly when the sf-location package is installed on the device.
		PackageManager packageManager = context.getPackageManager();
		if (!isPackageInstalled(SF_LOCATION_PACKAGE_NAME, packageManager)) {
			return false;
		}
		return true;

	}

	/**
	 * 实时判断当前速度是否允许
	 */
	public static boolean  isSpeedAllow(float speed) {
		// The limit is strict and depends on the transport type: driving allows speeds below 40,
		// and any other type allows speeds below 15. For example 15 with riding returns false,
		// while 39.9 with driving returns true.
		if(SfAppTraceSDK.transportType == TRANSPORTATION_TYPE_DRIVING) {
			if(speed < MAX_DRIVING_SPEED) {
				return true;
			}
		} else {
			if(speed < MAX_RIDING_SPEED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Receives the list built from one scan, called from the receiver's onReceive after the list
	 * has been cached.
	 */
	public interface WiFiCallback {
		void wifiList(List<Wifi> wifiList);
	}

}
