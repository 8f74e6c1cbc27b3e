/*
 * Gathers the device's location-related conditions into a JSON status report and posts it to the
 * tracking server, and turns the same checks into one user-facing error message. The conditions
 * are provider switches, permissions, connectivity, Wi-Fi scan state, battery level, app version
 * and a GPS flag set by callers. One process-wide instance, built from the application context,
 * holds the state the checks share: the GPS flag and error text set by callers, and the Wi-Fi scan
 * timestamp written by the broadcast receiver that startWiFiScan registers. Wi-Fi checks defer to
 * WifiAndCellUtil when it reports that it is collecting Wi-Fi. Otherwise they use this class's own
 * scan tracking, which yields results only after startWiFiScan has run.
 */
package com.sf.lbs.api.util;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sf.lbs.api.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LocConditionDetector {
	private static final String TAG = "LocConditionDetector";

	private static LocConditionDetector singleton;
	/**
	 * Lazily creates the single instance under the class lock; the context passed on later calls
	 * is ignored, so the first caller's application context is kept for the life of the process.
	 */
	public static synchronized LocConditionDetector singleton(Context context) {
		if (singleton == null) {
			singleton = new LocConditionDetector(context);
		}
		return singleton;
	}

	/**
	 * Picks the call by API level: getDeviceId below API 21 and getImei from API 26. API 21 to 25
	 * get an empty string, and so does any call that throws, such as when the phone-state
	 * permission is missing.
	 */
	private String getDeviceImei(Context context) {
		String strImei = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				try {
					strImei = telephonyManager.getDeviceId();
				} catch (SecurityException e) {
					log("异常-getDeviceImei-getDeviceId：" + CommUtil.getStackTrace(e));
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				strImei = telephonyManager.getImei();
			}
		} catch (Exception ignored) {
		}
		return strImei;
	}

	/**
	 * Created on first use by feedbackLocStatus or getErrorMessage rather than in the constructor.
	 */
	private WifiAndCellUtil mWifiAndCellUtil;

	private LocConditionDetector(Context context) {
		// Only the application context is kept, so the long-lived singleton does not hold a
		// shorter-lived context.
		application = (Application) context.getApplicationContext();
	}

	private final Application application;

	/**
	 * Reads the charge percentage on API 21 and above; older releases report 0, so a bcap of 0
	 * means either an empty battery or an unsupported API level.
	 */
	private int getBatteryCapacity(Context context) {
		BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		int bc = 0;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			bc = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
		}

		return bc;
	}

	private void log(String s) {
		CommUtil.d(application, TAG, s);
	}

	/**
	 * Changed only through setGpsStatusOK and sent as field gso; false until a caller sets it.
	 */
	private boolean gpsStatusOk;
	/**
	 * Becomes true once a scan broadcast delivers a non-empty result list and is never reset;
	 * isWifiScanResultObtained also requires that result to be under 24 hours old.
	 */
	private boolean wifiScanResultObtained = false;

	/**
	 * 将定位状态上报到服务器
	 */
	private void uploadLocationStatuses(JSONObject args, Context context) {
		final String params = args.toString();
		String mUrl = "https://" + Config.getInstance(context).getWifiServerIP() + "/gis-track/track/col?";
		log("无里程：" + params + "定位服务是否开启：" + isLocationEnabled());

		// The whole report travels as one form parameter named args, compressed, to the endpoint
		// on the host taken from Config. TaskManager runs the request and its outcome is only
		// logged, so callers never learn whether the upload arrived.
		Map<String, Object> map = new HashMap<>();
		map.put("args", params);
		HttpRequest httpRequest = new HttpRequest(mUrl, map, "post");
		httpRequest.setCompress(true);
		httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {
			@Override
			public void onRequestSuccessed(String response) {
				CommUtil.d(context, TAG, "Upload location statues succeed: " + response);
			}

			@Override
			public void onRequestFailed(String error) {
				CommUtil.d(context, TAG, "Upload location statuses failed: " + error);
			}
		});

		TaskManager.runTask(httpRequest);
	}

	/**
	 * Samples every condition at call time, packs them under short keys and hands the JSON to
	 * uploadLocationStatuses. True means the report was queued, not delivered; false arises only
	 * when building the JSON throws.
	 */
	@NonNull
	public boolean feedbackLocStatus(String userName, String userCode) {

		String gps_imei = getDeviceImei(application);
		LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		// GPS导航是否开启
		boolean ge = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// 网络定位是否开启
		boolean nle = locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (mWifiAndCellUtil == null) {
			mWifiAndCellUtil = WifiAndCellUtil.getInstance(application);
		}
		// WiFi扫描是否开启
		boolean wse = mWifiAndCellUtil.isWifiScanEnabled();
		// 不是一直采集wifi时，使用本类的判断方式
		boolean wsro = mWifiAndCellUtil.isWifiScanResultObtained();
		// When WifiAndCellUtil is not collecting Wi-Fi, its scan flags are replaced by this
		// class's own. Those depend on startWiFiScan having set wifiManager and registered the
		// receiver; before that, wse and wsro are both false.
		if (!mWifiAndCellUtil.isCollectWifi()) {
			wse = isWifiScanEnabled();
			wsro = isWifiScanResultObtained();
		}
		// WiFi权限是否开启
		boolean aws = isWifiPermissionGranted();
		// 定位信息权限
		boolean lpg = isLocationPermissionGranted();
		// 是否联网
		boolean inc = NetWorkUtil.INSTANCE.isNetworkAvailable(application);
		// 读取剩余电量
		int bcap = getBatteryCapacity(application);
		// 获取程序版本号，发送给服务器
		String av = null;
		// av stays null if the package lookup fails, and JSONObject.put with a null value removes
		// the key, so the report then simply omits av.
		try {
			PackageManager manager = application.getPackageManager();
			PackageInfo info = manager.getPackageInfo(application.getPackageName(), 0);
			av = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			log("异常-feedbackLocStatus-PackageInfo：" + CommUtil.getStackTrace(e));
		}
		JSONObject params = new JSONObject();
		try {
			params.put("uid", userName);
			params.put("imei", gps_imei);
			params.put("ge", ge);
			params.put("nle", nle);
			params.put("inc", inc);
			params.put("aws", aws);
			params.put("wse", wse);
			params.put("lpg", lpg);
			params.put("wsro", wsro);
			params.put("bcap", bcap);
			params.put("gso", gpsStatusOk);
			params.put("osv", Build.VERSION.RELEASE);
			params.put("bid", Build.DISPLAY);
			params.put("av", av);
			uploadLocationStatuses(params, application);
			return true;
		} catch (JSONException e) {
			log("异常-feedbackLocStatus-JSONObject：" + CommUtil.getStackTrace(e));
		}
		return false;
	}

	private String internalErrorMessage;

	/**
	 * Checks conditions in a fixed priority and returns the first failure found. The order is
	 * missing fine-location permission, then no usable position source, then no network, then any
	 * text stored by setInternalErrorMessage; null means nothing is wrong.
	 */
	public String getErrorMessage() {
		if (!isLocationPermissionGranted()) {
			return "没有定位权限";
		}
		if (mWifiAndCellUtil == null) {
			mWifiAndCellUtil = WifiAndCellUtil.getInstance(application);
		}
		boolean isCollectWifi = mWifiAndCellUtil.isCollectWifi();
		// Location counts as available if the GPS provider is on or Wi-Fi scanning is available.
		// Scanning is judged by WifiAndCellUtil when it collects Wi-Fi and by this class
		// otherwise, so GPS off but collecting Wi-Fi with scanning available still passes.
		if (!(isGpsEnabled()
				|| isCollectWifi && mWifiAndCellUtil.isWifiScanEnabled()
				|| !isCollectWifi && isWifiScanEnabled())) {
			return "系统定位没有打开";
		}
		if (!NetWorkUtil.INSTANCE.isNetworkAvailable(application)) {
			return "网络没有连接";
		}

		// Checked last so that permission, location and network problems take precedence over the
		// stored text; an empty string counts as no message.
		if (!TextUtils.isEmpty(internalErrorMessage)) {
			return internalErrorMessage;
		}

		return null;
	}

	public boolean isGpsEnabled() {
		LocationManager lm = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * From API 19 it reads the secure LOCATION_MODE setting, treats any mode other than off as
	 * enabled and returns false if the setting is absent. Older releases count location as on when
	 * the allowed-providers list is non-empty.
	 */
	public boolean isLocationEnabled() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int locationMode;
			try {
				locationMode = Settings.Secure.getInt(application.getContentResolver(), Settings.Secure.LOCATION_MODE);
			} catch (Settings.SettingNotFoundException ex) {
				log("异常-isLocationEnabled：" + CommUtil.getStackTrace(ex));
				return false;
			}
			return locationMode != Settings.Secure.LOCATION_MODE_OFF;
		} else {
			String locationProviders = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			return !TextUtils.isEmpty(locationProviders);
		}
	}

	public boolean isLocationPermissionGranted() {
		return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Both Wi-Fi state permissions are required; either one missing makes this false and stops
	 * startWiFiScan before it requests a scan.
	 */
	public boolean isWifiPermissionGranted() {
		return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(application, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Reports the system's always-available scanning setting, not whether Wi-Fi itself is on;
	 * false until startWiFiScan has fetched the WifiManager.
	 */
	public boolean isWifiScanEnabled() {
		return wifiManager != null && wifiManager.isScanAlwaysAvailable();
	}

	private WifiManager wifiManager;
	private BroadcastReceiver registeredScanReceiver;
	/**
	 * Written on the broadcast thread and read by isWifiScanResultObtained, hence volatile; it
	 * stays 0 until the first non-empty result.
	 */
	private volatile long lastScanReceivedTime;

	/**
	 * Example: a result received 23 hours ago gives millis below 86,400,000 and returns true; at
	 * 25 hours it returns false until a new scan arrives.
	 */
	public boolean isWifiScanResultObtained() {
		long millis = System.currentTimeMillis() - lastScanReceivedTime;
		return this.wifiScanResultObtained && millis < TimeUnit.HOURS.toMillis(24);
	}

	public void setGpsStatusOK(boolean status) {
		gpsStatusOk = status;
	}

	public void setInternalErrorMessage(String errorMessage) {
		this.internalErrorMessage = errorMessage;
	}


	/**
	 * Registers a fresh scan-results receiver on the application context, unregistering the
	 * previous one first so repeated calls keep at most one registered. It then requests a scan
	 * only when both location and Wi-Fi permissions are held.
	 */
	public void startWiFiScan() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
		}
		BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				List<ScanResult> scanResults = null;
				if (wifiManager != null) {
					scanResults = wifiManager.getScanResults();
				}
				// Empty or unavailable lists leave the flag and timestamp unchanged, so only a
				// scan that actually returned access points counts.
				if (scanResults != null && !scanResults.isEmpty()) {
					LocConditionDetector.this.wifiScanResultObtained = true;
					LocConditionDetector.this.lastScanReceivedTime = System.currentTimeMillis();
				}
			}
		};

		IntentFilter wifiFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		if (registeredScanReceiver != null) {
			application.unregisterReceiver(registeredScanReceiver);
		}
		registeredScanReceiver = wifiScanReceiver;
		application.registerReceiver(wifiScanReceiver, wifiFilter);

		// The receiver stays registered even when permissions are missing, so results from scans
		// started elsewhere are still recorded.
		if (!LocConditionDetector.this.isLocationPermissionGranted() || !LocConditionDetector.this.isWifiPermissionGranted()) {
			return;
		}

		if (wifiManager != null) {
			wifiManager.startScan();
		}
	}
}
