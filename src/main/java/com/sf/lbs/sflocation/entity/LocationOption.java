/*
 * Holds the location-tracking and upload settings as one shared instance, built either from a
 * server JSON object or from values saved earlier through SharedPreference. The JSON constructor
 * checks each known key, range-checks most timing values, keeps accepted values in fields and
 * writes them back to SharedPreference under the same key. The no-argument constructor, reached
 * through getInstance() when no instance exists yet, reads those saved values back. In both paths
 * the client's own preferred GPS and network intervals are applied after the server or stored
 * intervals, so a valid preference wins. A separate group of static fields is set only through
 * static setters, outside this flow.
 */
package com.sf.lbs.sflocation.entity;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.sflocation.ciper.AesUtil;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;
import com.sf.lbs.sflocation.util.SharedPreference;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Only instance fields travel with serialization; the static settings below stay with the class.
 */
public class LocationOption implements Serializable {
	private static final String TAG = "LocationService";
	private static final long serialVersionUID = 1L;

	/**
	 * The JSON constructor writes System.currentTimeMillis() as a string under this key before
	 * reading anything, so the time is recorded even when parsing later fails.
	 */
	public static final String KEY_ON_LINE_CONFIG_TIME = "onLineConfigTime";

	/**
	 * Each key names both the field in the server JSON and the SharedPreference entry the value is
	 * saved under. The no-argument constructor looks values up by these same strings, so changing
	 * one stops earlier saved values from being found.
	 */
	private static final String KEY_UPLOAD_START_HOUR = "uploadStartHour";
	private static final String KEY_UPLOAD_END_HOUR = "uploadEndHour";
	private static final String KEY_NET_LOCATION_INTERVAL = "devTrackRateNet";
	private static final String KEY_GPS_MOTIONAL_INTERVAL = "devTrackRateGpsDynamic";
	private static final String KEY_GPS_STATIONARY_INTERVAL = "devTrackRateGpsStatic";
	private static final String KEY_PACK_UPLOAD_INTERVAL = "devUploadRate";
	private static final String KEY_UPLOAD_COMPRESS = "uploadCompress";
	private static final String KEY_IS_UPLOAD = "isUpload";
	private static final String KEY_ONLY_NET_LOCATION = "isOnlyNetLoc";
	private static final String KEY_LIGHT_POWER_SAVING = "lightPowerSaving";
	private static final String KEY_UPLOAD_DEBUG_INFO = "uploadDebug";
	private static final String KEY_REFRESH_WIFI_DATA_INTERVAL = "refreshWifiDataInterval";
	private static final String KEY_ALARM_INTERVAL = "alarmInterval";
	private static final String KEY_SHAKE_STATIC_DELAYED = "shakeStaticDelayed";
	private static final String KEY_SHAKE_MOVE_DELAYED = "shakeMoveDelayed";
	private static final String KEY_COLLECT_WIFI = "colWifi";
	private static final String KEY_UPLOAD_WIFI_DATA_INTERVAL = "uploadWifiDataInterval";
	private static final String KEY_LOCATION_COMPARE_ENABLED = "isLocationCompareCollect";
	private static final String KEY_IS_COLLECT_FLOOR = "collectFloor";
	private static final String KEY_IS_COLLECT_SENSOR = "collectSensor";
	private static final String KEY_COLLECT_STEP = "collectStep";
	/**
	 * Spelled with a lowercase k but used the same way as the other keys.
	 */
	private static final String kEY_COLLECT_ATTITUDE = "collectAttitude";

	private static final String KEY_COLLECT_ATTITUDE_COUNT = "collectAttitudeCount";

	/**
	 * Read into mNetLocationWithWIfi by both constructors. It is also printed by toString, unlike
	 * the key below.
	 */
	private static final String KEY_NET_LOCATION_WITH_WIFI = "locWifi";
	private static final String KEY_COLLECT_NET_LOC = "collectMultiNetLoc";

	/**
	 * Always builds a fresh instance from json and replaces the shared one, so later getInstance()
	 * calls return it. A key missing from json leaves that field at its initializer default, not
	 * the previously held value. If json is null, the first has() call throws inside the
	 * constructor's try, the exception is logged, and the instance keeps its defaults without the
	 * client preferences being applied.
	 */
	public static synchronized LocationOption getInstance(JSONObject json) {
		mOption = new LocationOption(json);
		return mOption;
	}

	/**
	 * Hours of the day bounding the window tested by isWorkingTimeNow. The end may exceed 24 to
	 * mean an hour on the next day, so 26 stands for hour 2.
	 */
	private int mWorkStartHour = START_WORK_TIME;
	private int mWorkEndHour = END_WORK_TIME;

	private int mNetLocationInterval = NET_LOCATION_INTERVAL;
	/**
	 * Starts at 5000 for a JSON-built instance. The no-argument constructor instead falls back to
	 * GPS_LOCATION_MOTIONAL_INTERVAL, 2000, when nothing is stored.
	 */
	private int mGpsMove = 5 * 1000;
	private int mGpsStatic = GPS_LOCATION_STATIONARY_INTERVAL;
	private int mPackInterval = PACK_INTERVAL;
	private boolean mUploadCompress = true;
	private boolean mIsUpload = false;
	private boolean mIsOnlyNetLoc = false;
	private boolean mLightPowerSaving = false;
	private boolean mUploadDebug = false;
	/**
	 * Filled from the "isSpider" JSON key and saved under that same name.
	 */
	private boolean mAntLibEnabled = false;
	private int mAlarmInterval = ALARM_INTERVAL_TIME;
	/**
	 * Both shake values keep these initial values in the no-argument constructor unless something
	 * is stored. JSON values must pass verifyShakeDelayed.
	 */
	private int mShakeStaticDelayed = GPS_LOCATION_STATIONARY_INTERVAL;
	private int mShakeMoveDelayed = 30 * 60;

	private boolean mCollectWifi = false;
	/**
	 * The Wi-Fi upload and refresh intervals are taken from JSON as given, with no range check
	 * like the location intervals get.
	 */
	private int mUploadWifiDataInterval = 5 * 60 * 1000;
	private int mRefreshWifiDataInterval = 3 * 60 * 1000;

	private boolean mLocationCompareEnabled = false;

	/** 是否收集楼层 */
	private boolean mCollectFloor = false;

	private boolean mCollectSensor = false;
	private boolean mCollectStep = false;
	private boolean mCollectAttitude = false;
	/**
	 * Filled from KEY_COLLECT_NET_LOC by both constructors, reset to false when the key is absent.
	 */
	private boolean mCollectMunNet = false;

	/**
	 * Both constructors replace this 0 with DEFAULT_UPLOAD_ATTITUDE_SENSOR_COUNT (3) when no count
	 * is supplied or stored.
	 */
	private int mCollectAttitudeCount = 0;

	/**
	 * In the JSON path this holds the decrypted value, or null when decryption fails. The
	 * no-argument constructor reads back whatever string was saved.
	 */
	private String mAntLibJarUrl;

	private boolean mNetLocationWithWIfi;

	/**
	 * Static settings shared across instances and changed only by the static setters below. No
	 * constructor touches them, so they read 0 or false until a setter runs.
	 */
	private static int maxAccuracy;
	private static int transportationType;
	private static boolean sitEnv;
	private static boolean locExtendEnabled;
	private static boolean locErrorFeedbackEnabled;
	private static int maxValidSeconds;

	/**
	 * The shared instance; getInstance() creates it lazily and getInstance(JSONObject) overwrites
	 * it.
	 */
	private static LocationOption mOption = null;

	/**
	 * Bounds are inclusive and checked by the verify methods below. All three interval kinds
	 * accept 1000 through 600000.
	 */
	private static final int MIN_GPS_TIME = 1000;
	private static final int MAX_GPS_TIME = 10 * 60 * 1000;

	private static final int MIN_NET_TIME = 1000;
	private static final int MAX_NET_TIME = 10 * 60 * 1000;

	private static final int MIN_PACK_TIME = 1000;
	private static final int MAX_PACK_TIME = 10 * 60 * 1000;

	/**
	 * Accepted range for both start and end hours from JSON. 48 lets the end hour fall on the
	 * following day.
	 */
	private static final int MIN_START_WORK_TIME = 3;
	private static final int MAX_END_WORK_TIME = 48;

	/**
	 * Only a lower bound applies to the alarm interval. Any value of 60000 or more from JSON is
	 * accepted.
	 */
	private static final int MIN_ALARM_INTERVAL_TIME = 60 * 1000;

	private static final int START_WORK_TIME = 4;
	private static final int END_WORK_TIME = 23;

	private static final int NET_LOCATION_INTERVAL = 30 * 1000;
	private static final int GPS_LOCATION_STATIONARY_INTERVAL = 30 * 1000;
	/**
	 * Used only as the no-argument constructor's fallback for mGpsMove.
	 */
	private static final int GPS_LOCATION_MOTIONAL_INTERVAL = 2 * 1000;
	private static final int PACK_INTERVAL = 2 * 60 * 1000;

	private static final int ALARM_INTERVAL_TIME = 5 * 60 * 1000;

	private static final int DEFAULT_UPLOAD_ATTITUDE_SENSOR_COUNT = 3;// 默认的上传姿态数据的次数.

	/**
	 * Public so callers can check an interval before handing it over. For example, 1000 and 600000
	 * pass, while 999 and 600001 fail.
	 */
	public static boolean verifyGpsInterval(int interval) {
		return interval >= MIN_GPS_TIME && interval <= MAX_GPS_TIME;
	}

	public static boolean verifyNetInterval(int interval) {
		return interval >= MIN_NET_TIME && interval <= MAX_NET_TIME;
	}

	private static boolean verifyPackUploadInterval(int interval) {
		return interval >= MIN_PACK_TIME && interval <= MAX_PACK_TIME;
	}

	/**
	 * Checks one hour at a time against 3..48, so start and end are each validated alone and their
	 * order is not compared. For example, 2 is rejected, while both 3 and 48 pass.
	 */
	private static boolean verifyWorkTime(int start) {
		if (start < MIN_START_WORK_TIME || start > MAX_END_WORK_TIME) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Accepts 101 through 300000 inclusive; 100 itself is rejected.
	 */
	private static boolean verifyShakeDelayed(int second) {
		return second > 100 && second <= 5 * 60 * 1000;
	}

	/**
	 * Decrypts through the shared AesUtil instance. Any exception is logged with its stack trace
	 * and null is returned, which the JSON constructor then stores as the URL.
	 */
	private String decryptAntLibJarUrl(String antlibUrl) {
		String decryptData = null;
		try {
			AesUtil aesUtil = AesUtil.getInstance();
			decryptData = aesUtil.decrypt(antlibUrl);
			return decryptData;
		} catch (Exception e) {
			String exception = CommUtil.getStackTrace(e);
			CommUtil.d(SfAppTraceSDK.application, TAG, "异常-decryptAntLibJarUrl："
					+ exception);
			return null;
		}
	}

	/**
	 * On first use this restores settings from SharedPreference through the no-argument
	 * constructor. Once an instance exists, including one made by getInstance(JSONObject), the
	 * same object is returned.
	 */
	public static synchronized LocationOption getInstance() {
		if (mOption == null) {
			mOption = new LocationOption();
		}
		return mOption;
	}

	public static boolean getLocErrorFeedbackEnabled() {
		return locErrorFeedbackEnabled;
	}

	public static boolean getLocExtendEnabled() {
		return locExtendEnabled;
	}

	public static int getMaxAccuracy() {
		return maxAccuracy;
	}

	public static int getMaxValidSeconds() {
		return maxValidSeconds;
	}

	public static boolean getSitEnv() {
		return sitEnv;
	}

	public static int getTransportationType() {
		return transportationType;
	}

	/**
	 * The only setter that also forwards its value to Config. The others change just the static
	 * field here.
	 */
	public static void setLocErrorFeedbackEnabled(boolean enabled) {
		Config.setLocErrorFeedbackEnabled(enabled);
		LocationOption.locErrorFeedbackEnabled = enabled;
	}

	public static void setLocExtendEnabled(boolean enabled) {
		LocationOption.locExtendEnabled = enabled;
	}

	public static void setMaxAccuracy(int accuracy) {
		LocationOption.maxAccuracy = accuracy;
	}

	public static void setMaxValidSeconds(int seconds) {
		LocationOption.maxValidSeconds = seconds;
	}

	public static void setSitEnv(boolean env) {
		LocationOption.sitEnv = env;
	}

	public static void setTransportationType(int t) {
		LocationOption.transportationType = t;
	}

	/**
	 * Overrides mGpsMove only when the client's stored preference lies in the GPS range. Any other
	 * returned value leaves the current interval unchanged.
	 */
	private void trySetPreferredGpsMotionalInterval() {
		int preferredGpsMotionalInterval = SharedPreference
				.getPreferredGpsMotionalInterval();
		if (verifyGpsInterval(preferredGpsMotionalInterval)) {
			mGpsMove = preferredGpsMotionalInterval;
			CommUtil.d(SfAppTraceSDK.application, TAG,
					String.format(Locale.US,
							"Client preferred gps motional interval is %d",
							preferredGpsMotionalInterval));
		}
	}

	private void trySetPreferredGpsStationaryInterval() {
		int preferredGpsStationaryInterval = SharedPreference
				.getPreferredGpsStationaryInterval();
		if (verifyGpsInterval(preferredGpsStationaryInterval)) {
			mGpsStatic = preferredGpsStationaryInterval;
			CommUtil.d(SfAppTraceSDK.application, TAG,
					String.format(Locale.US,
							"Client preferred gps stationary interval is %d",
							preferredGpsStationaryInterval));
		}
	}

	/**
	 * Unlike the GPS variants, this first asks whether a network preference exists at all, and
	 * only then range-checks it.
	 */
	private void trySetPreferredNetTrackInterval() {
		if (SharedPreference.hasPreferredNetTractInterval()) {
			int preferredNetLocationInterval = SharedPreference
					.getPreferredNetLocationInterval();
			if (verifyNetInterval(preferredNetLocationInterval)) {
				mNetLocationInterval = preferredNetLocationInterval;
				CommUtil.d(SfAppTraceSDK.application, TAG,
						String.format(Locale.US,
								"Client preferred net track interval is %d",
								preferredNetLocationInterval));
			}
		}
	}

	/**
	 * Both constructors call this after assigning the server or stored location intervals. A valid
	 * client preference therefore replaces them in memory, while the server value stays saved in
	 * SharedPreference.
	 */
	private void trySetUserPreferences() {
		trySetPreferredNetTrackInterval();
		trySetPreferredGpsMotionalInterval();
		trySetPreferredGpsStationaryInterval();
	}

	public int getAlarmInterval() {
		return mAlarmInterval;
	}

	public String getAntLibJarUrl() {
		return mAntLibJarUrl;
	}

	public int getCollectAttitudeCount() {
		return mCollectAttitudeCount;
	}

	public int getGpsMove() {
		return mGpsMove;
	}

	public int getGpsStatic() {
		return mGpsStatic;
	}

	public int getNetMove() {
		return mNetLocationInterval;
	}

	public int getPackInterval() {
		return mPackInterval;
	}

	public int getRefreshWifiDataInterval() {
		return mRefreshWifiDataInterval;
	}

	public int getShakeMoveDelayed() {
		return mShakeMoveDelayed;
	}

	public int getShakeStaticDelayed() {
		return mShakeStaticDelayed;
	}

	public int getUploadWifiDataInterval() {
		return mUploadWifiDataInterval;
	}

	public int getWorkEndHour() {
		return mWorkEndHour;
	}

	public int getWorkStartHour() {
		return mWorkStartHour;
	}

	public boolean isAntLibEnabled() {
		return mAntLibEnabled;
	}

	public boolean isCollectFloor() {
		return mCollectFloor;
	}

	public boolean isCollectSensor() {
		return mCollectSensor;
	}

	public boolean isCollectStep() {
		return mCollectStep;
	}

	public boolean isCollectWifi() {
		return mCollectWifi;
	}

	public boolean isIsOnlyNetLoc() {
		return mIsOnlyNetLoc;
	}

	public boolean isIsUpload() {
		return mIsUpload;
	}

	public boolean isLightPowerSaving() {
		return mLightPowerSaving;
	}

	public boolean isLocationCompareEnabled() {
		return mLocationCompareEnabled;
	}

	public boolean isNetLocationWithWIfi() {
		return mNetLocationWithWIfi;
	}

	public boolean isUploadCompress() {
		return mUploadCompress;
	}

	public boolean isUploadDebug() {
		return mUploadDebug;
	}

	/**
	 * Uses the device's current hour (0 to 23) from the default calendar. For start 4 and end 23,
	 * hours 4 through 23 count as working and 0 through 3 do not. An end of exactly 24 takes the
	 * plain branch, so every hour from the start onward counts.
	 */
	public boolean isWorkingTimeNow() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (mWorkEndHour > 24) {
			// the working window wraps past midnight into the next day
			int preDayEndTime = mWorkEndHour % 24;
			if (hour > preDayEndTime && hour < mWorkStartHour) {
				return false;
			} else {
				return true;
			}
		} else {
			if (hour < mWorkStartHour || hour > mWorkEndHour) {
				return false;
			} else {
				return true;
			}
		}
	}

	public void setNetLocationWithWIfi(boolean netLocationWithWIfi) {
		this.mNetLocationWithWIfi = netLocationWithWIfi;
	}

	/**
	 * Changes this instance only and writes nothing to SharedPreference, so a later rebuild
	 * restores the saved hours.
	 */
	public void setWorkingTimeDebug() {
		mWorkStartHour = 3;
		mWorkEndHour = 5;
	}

	/**
	 * Labels each value with its JSON key. The shake delays, step, attitude, multi-network and
	 * library fields are not printed.
	 */
	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder();
		strb.append("Location options -- ");
		strb.append(KEY_UPLOAD_START_HOUR).append(":")
				.append(mWorkStartHour).append(";");
		strb.append(KEY_UPLOAD_END_HOUR).append(":").append(mWorkEndHour)
				.append(";");
		strb.append(KEY_NET_LOCATION_INTERVAL).append(":")
				.append(mNetLocationInterval).append(";");
		strb.append(KEY_GPS_MOTIONAL_INTERVAL).append(":").append(mGpsMove)
				.append(";");
		strb.append(KEY_GPS_STATIONARY_INTERVAL).append(":").append(mGpsStatic)
				.append(";");
		strb.append(KEY_PACK_UPLOAD_INTERVAL).append(":").append(mPackInterval)
				.append(";");
		strb.append(KEY_UPLOAD_COMPRESS).append(":").append(mUploadCompress)
				.append(";");
		strb.append(KEY_IS_UPLOAD).append(":").append(mIsUpload).append(";");
		strb.append(KEY_ONLY_NET_LOCATION).append(":").append(mIsOnlyNetLoc)
				.append(";");
		strb.append(KEY_ALARM_INTERVAL).append(":").append(mAlarmInterval)
				.append(";");
		strb.append(KEY_LIGHT_POWER_SAVING).append(":")
				.append(mLightPowerSaving).append(";");
		strb.append(KEY_UPLOAD_DEBUG_INFO).append(":").append(mUploadDebug)
				.append(";");

		strb.append(KEY_COLLECT_WIFI).append(":").append(mCollectWifi)
				.append(";");
		strb.append(KEY_UPLOAD_WIFI_DATA_INTERVAL).append(":")
				.append(mUploadWifiDataInterval).append(";");
		strb.append(KEY_REFRESH_WIFI_DATA_INTERVAL).append(":")
				.append(mRefreshWifiDataInterval).append(";");
		strb.append(KEY_IS_COLLECT_FLOOR).append(":").append(mCollectFloor)
				.append(";");

		strb.append(KEY_NET_LOCATION_WITH_WIFI).append(":")
				.append(mNetLocationWithWIfi).append(";");

		strb.append(KEY_IS_COLLECT_SENSOR).append(":").append(mCollectSensor);

		return strb.toString();
	}

	/**
	 * Every key is optional and handled in a fixed order. One try covers them all, so a failure on
	 * one key (such as getInt on a non-numeric value) skips every key after it. Fields handled
	 * before the failure keep their new values, which are already saved; later fields keep their
	 * defaults.
	 */
	private LocationOption(JSONObject json) {

		try {

			SharedPreference.setPreferString(KEY_ON_LINE_CONFIG_TIME,
					String.valueOf(System.currentTimeMillis()));

			// An out-of-range value is ignored and not saved, so any earlier saved value survives.
			// For example, uploadStartHour 2 fails verifyWorkTime and the start stays at 4.
			if (json.has(KEY_UPLOAD_START_HOUR)) {
				int temp = json.getInt(KEY_UPLOAD_START_HOUR);
				if (verifyWorkTime(temp)) {
					mWorkStartHour = json.getInt(KEY_UPLOAD_START_HOUR);
					SharedPreference.setPreferInteger(KEY_UPLOAD_START_HOUR,
							mWorkStartHour);
				}
			}
			if (json.has(KEY_UPLOAD_END_HOUR)) {
				int temp = json.getInt(KEY_UPLOAD_END_HOUR);
				if (verifyWorkTime(temp)) {
					mWorkEndHour = json.getInt(KEY_UPLOAD_END_HOUR);
					SharedPreference.setPreferInteger(KEY_UPLOAD_END_HOUR,
							mWorkEndHour);
				}
			}

			if (json.has(KEY_NET_LOCATION_INTERVAL)) {
				int temp = json.getInt(KEY_NET_LOCATION_INTERVAL);
				if (verifyNetInterval(temp)) {
					mNetLocationInterval = temp;
					SharedPreference.setPreferInteger(
							KEY_NET_LOCATION_INTERVAL, mNetLocationInterval);
				}
			}

			if (json.has(KEY_GPS_MOTIONAL_INTERVAL)) {
				int temp = json.getInt(KEY_GPS_MOTIONAL_INTERVAL);
				if (verifyGpsInterval(temp)) {
					mGpsMove = temp;
					SharedPreference.setPreferInteger(
							KEY_GPS_MOTIONAL_INTERVAL, mGpsMove);
				}
			}

			if (json.has(KEY_GPS_STATIONARY_INTERVAL)) {
				int temp = json.getInt(KEY_GPS_STATIONARY_INTERVAL);
				if (verifyGpsInterval(temp)) {
					mGpsStatic = temp;
					SharedPreference.setPreferInteger(
							KEY_GPS_STATIONARY_INTERVAL, mGpsStatic);
				}
			}

			// Runs after the server's GPS and network intervals are taken, so a valid client
			// preference overrides them for this instance.
			trySetUserPreferences();

			if (json.has(KEY_PACK_UPLOAD_INTERVAL)) {
				int temp = json.getInt(KEY_PACK_UPLOAD_INTERVAL);
				if (verifyPackUploadInterval(temp)) {
					mPackInterval = temp;
					SharedPreference.setPreferInteger(
							KEY_PACK_UPLOAD_INTERVAL, mPackInterval);
				}
			}

			if (json.has(KEY_UPLOAD_COMPRESS)) {
				mUploadCompress = json.getBoolean(KEY_UPLOAD_COMPRESS);
				SharedPreference.setPreferBoolean(KEY_UPLOAD_COMPRESS,
						mUploadCompress);
			}

			if (json.has(KEY_IS_UPLOAD)) {
				mIsUpload = json.getBoolean(KEY_IS_UPLOAD);
				SharedPreference.setPreferBoolean(KEY_IS_UPLOAD, mIsUpload);
			}

			if (json.has(KEY_ONLY_NET_LOCATION)) {
				mIsOnlyNetLoc = json.getBoolean(KEY_ONLY_NET_LOCATION);
				SharedPreference.setPreferBoolean(KEY_ONLY_NET_LOCATION,
						mIsOnlyNetLoc);
			}

			// For example, 30000 is below MIN_ALARM_INTERVAL_TIME and is dropped, leaving the
			// default 300000.
			if (json.has(KEY_ALARM_INTERVAL)) {
				int temp = json.getInt(KEY_ALARM_INTERVAL);
				if (temp >= MIN_ALARM_INTERVAL_TIME) {
					mAlarmInterval = temp;
					SharedPreference.setPreferInteger(KEY_ALARM_INTERVAL,
							mAlarmInterval);
				}
			}

			// Both shake delays must satisfy verifyShakeDelayed, so 100 or 300001 would be
			// dropped.
			if (json.has(KEY_SHAKE_STATIC_DELAYED)) {
				int temp = json.getInt(KEY_SHAKE_STATIC_DELAYED);
				if (verifyShakeDelayed(temp)) {
					mShakeStaticDelayed = temp;
					SharedPreference.setPreferInteger(
							KEY_SHAKE_STATIC_DELAYED, mShakeStaticDelayed);
				}
			}

			if (json.has(KEY_SHAKE_MOVE_DELAYED)) {
				int temp = json.getInt(KEY_SHAKE_MOVE_DELAYED);
				if (verifyShakeDelayed(temp)) {
					mShakeMoveDelayed = temp;
					SharedPreference.setPreferInteger(KEY_SHAKE_MOVE_DELAYED,
							mShakeMoveDelayed);
				}
			}

			if (json.has(KEY_LIGHT_POWER_SAVING)) {
				mLightPowerSaving = json.getBoolean(KEY_LIGHT_POWER_SAVING);
				SharedPreference.setPreferBoolean(KEY_LIGHT_POWER_SAVING,
						mLightPowerSaving);
			}

			if (json.has(KEY_UPLOAD_DEBUG_INFO)) {
				mUploadDebug = json.getBoolean(KEY_UPLOAD_DEBUG_INFO);
				SharedPreference
						.setPreferBoolean(KEY_UPLOAD_DEBUG_INFO, mUploadDebug);
			}

			if (json.has(KEY_COLLECT_WIFI)) {
				mCollectWifi = json.getBoolean(KEY_COLLECT_WIFI);
				SharedPreference.setPreferBoolean(KEY_COLLECT_WIFI,
						mCollectWifi);
			}

			// Both Wi-Fi intervals are saved exactly as received, including zero or negative
			// numbers.
			if (json.has(KEY_UPLOAD_WIFI_DATA_INTERVAL)) {
				mUploadWifiDataInterval = json
						.getInt(KEY_UPLOAD_WIFI_DATA_INTERVAL);
				SharedPreference.setPreferInteger(
						KEY_UPLOAD_WIFI_DATA_INTERVAL, mUploadWifiDataInterval);
			}

			if (json.has(KEY_REFRESH_WIFI_DATA_INTERVAL)) {
				mRefreshWifiDataInterval = json
						.getInt(KEY_REFRESH_WIFI_DATA_INTERVAL);
				SharedPreference.setPreferInteger(
						KEY_REFRESH_WIFI_DATA_INTERVAL, mRefreshWifiDataInterval);
			}

			if (json.has("isSpider")) {
				mAntLibEnabled = json.getBoolean("isSpider");
				SharedPreference.setPreferBoolean("isSpider", mAntLibEnabled);
			}

			// The decrypted string, not the received one, is saved. That lets the no-argument
			// constructor read it back without decrypting again.
			if (json.has("anthome")) {
				String antlibUrl = json.getString("anthome");
				mAntLibJarUrl = decryptAntLibJarUrl(antlibUrl);
				SharedPreference.setPreferString("anthome", mAntLibJarUrl);
			}

			if (json.has(KEY_LOCATION_COMPARE_ENABLED)) {
				mLocationCompareEnabled = json
						.getBoolean(KEY_LOCATION_COMPARE_ENABLED); // 是否收集两种位置数据的开关.
				SharedPreference.setPreferBoolean(
						KEY_LOCATION_COMPARE_ENABLED, mLocationCompareEnabled);
			}

			// From here on, a missing key sets the field to false (or to 3 for the count) without
			// saving. The value saved earlier under that key stays in SharedPreference, and a
			// later no-argument rebuild reads that value instead of this false.
			if (json.has(KEY_IS_COLLECT_FLOOR)) {
				mCollectFloor = json.getBoolean(KEY_IS_COLLECT_FLOOR);// 是否收集楼层的开关.
				SharedPreference.setPreferBoolean(KEY_IS_COLLECT_FLOOR,
						mCollectFloor);
			} else {
				mCollectFloor = false;
			}
			if (json.has(KEY_IS_COLLECT_SENSOR)) {
				mCollectSensor = json.getBoolean(KEY_IS_COLLECT_SENSOR);// 是否收集传感器的开关.
				SharedPreference.setPreferBoolean(KEY_IS_COLLECT_SENSOR,
						mCollectSensor);
			} else {
				mCollectSensor = false;
			}
			if (json.has(KEY_COLLECT_STEP)) {
				mCollectStep = json.getBoolean(KEY_COLLECT_STEP);// 是否收集步行信息.
				SharedPreference.setPreferBoolean(KEY_COLLECT_STEP, mCollectStep);
			} else {
				mCollectStep = false;
			}
			if (json.has(kEY_COLLECT_ATTITUDE)) {
				mCollectAttitude = json.getBoolean(kEY_COLLECT_ATTITUDE);// 是否收集姿态信息
				SharedPreference.setPreferBoolean(kEY_COLLECT_ATTITUDE,
						mCollectAttitude);
			} else {
				mCollectAttitude = false;
			}

			if (json.has(KEY_COLLECT_NET_LOC)) {
				mCollectMunNet = json.getBoolean(KEY_COLLECT_NET_LOC);// 是否收集多种网络定位信息.
				SharedPreference.setPreferBoolean(KEY_COLLECT_NET_LOC,
						mCollectMunNet);
			} else {
				mCollectMunNet = false;
			}
			// The count is saved as received, with no range check.
			if (json.has(KEY_COLLECT_ATTITUDE_COUNT)) {
				mCollectAttitudeCount = json.getInt(KEY_COLLECT_ATTITUDE_COUNT);
				SharedPreference.setPreferInteger(KEY_COLLECT_ATTITUDE_COUNT,
						mCollectAttitudeCount);
			} else {
				mCollectAttitudeCount = DEFAULT_UPLOAD_ATTITUDE_SENSOR_COUNT;
			}

			if (json.has(KEY_NET_LOCATION_WITH_WIFI)) {
				mNetLocationWithWIfi = json.getBoolean(KEY_NET_LOCATION_WITH_WIFI);
				SharedPreference.setPreferBoolean(KEY_NET_LOCATION_WITH_WIFI,
						mNetLocationWithWIfi);
			} else {
				mNetLocationWithWIfi = false;
			}
		} catch (Exception e) {
			CommUtil.d(SfAppTraceSDK.application, TAG, CommUtil.getStackTrace(e));
		}
	}

	/**
	 * For the first group of keys, a missing stored value is replaced by the default and saved, so
	 * the next rebuild finds it. Stored values are used as read, without the verify checks the
	 * JSON path applies.
	 */
	private LocationOption() {
		if (SharedPreference.hasPreferString(KEY_UPLOAD_START_HOUR)) {
			mWorkStartHour = SharedPreference
					.getPreferInteger(KEY_UPLOAD_START_HOUR);
		} else {
			mWorkStartHour = START_WORK_TIME;
			SharedPreference.setPreferInteger(KEY_UPLOAD_START_HOUR,
					START_WORK_TIME);
		}

		if (SharedPreference.hasPreferString(KEY_UPLOAD_END_HOUR)) {
			mWorkEndHour = SharedPreference.getPreferInteger(KEY_UPLOAD_END_HOUR);
		} else {
			mWorkEndHour = END_WORK_TIME;
			SharedPreference.setPreferInteger(KEY_UPLOAD_END_HOUR,
					END_WORK_TIME);
		}

		if (SharedPreference.hasPreferString(KEY_NET_LOCATION_INTERVAL)) {
			mNetLocationInterval = SharedPreference
					.getPreferInteger(KEY_NET_LOCATION_INTERVAL);
		} else {
			mNetLocationInterval = NET_LOCATION_INTERVAL;
			SharedPreference.setPreferInteger(KEY_NET_LOCATION_INTERVAL,
					NET_LOCATION_INTERVAL);
		}

		if (SharedPreference.hasPreferString(KEY_GPS_MOTIONAL_INTERVAL)) {
			mGpsMove = SharedPreference.getPreferInteger(KEY_GPS_MOTIONAL_INTERVAL);
		} else {
			mGpsMove = GPS_LOCATION_MOTIONAL_INTERVAL;
			SharedPreference.setPreferInteger(KEY_GPS_MOTIONAL_INTERVAL,
					GPS_LOCATION_MOTIONAL_INTERVAL);
		}

		if (SharedPreference.hasPreferString(KEY_GPS_STATIONARY_INTERVAL)) {
			mGpsStatic = SharedPreference.getPreferInteger(KEY_GPS_STATIONARY_INTERVAL);
		} else {
			mGpsStatic = GPS_LOCATION_STATIONARY_INTERVAL;
			SharedPreference.setPreferInteger(KEY_GPS_STATIONARY_INTERVAL,
					GPS_LOCATION_STATIONARY_INTERVAL);
		}

		// Same precedence as in the JSON constructor: a valid client preference replaces the
		// stored location intervals.
		trySetUserPreferences();

		if (SharedPreference.hasPreferString(KEY_PACK_UPLOAD_INTERVAL)) {
			mPackInterval = SharedPreference.getPreferInteger(KEY_PACK_UPLOAD_INTERVAL);
		} else {
			mPackInterval = PACK_INTERVAL;
			SharedPreference.setPreferInteger(KEY_PACK_UPLOAD_INTERVAL,
					PACK_INTERVAL);
		}

		if (SharedPreference.hasPreferString(KEY_UPLOAD_COMPRESS)) {
			mUploadCompress = SharedPreference.getPreferBoolean(KEY_UPLOAD_COMPRESS);
		} else {
			mUploadCompress = true;
			SharedPreference.setPreferBoolean(KEY_UPLOAD_COMPRESS, true);
		}

		if (SharedPreference.hasPreferString(KEY_IS_UPLOAD)) {
			mIsUpload = SharedPreference.getPreferBoolean(KEY_IS_UPLOAD);
		} else {
			mIsUpload = false;
			SharedPreference.setPreferBoolean(KEY_IS_UPLOAD, false);
		}

		if (SharedPreference.hasPreferString(KEY_ONLY_NET_LOCATION)) {
			mIsOnlyNetLoc = SharedPreference
					.getPreferBoolean(KEY_ONLY_NET_LOCATION);
		} else {
			mIsOnlyNetLoc = false;
			SharedPreference.setPreferBoolean(KEY_ONLY_NET_LOCATION, false);
		}

		if (SharedPreference.hasPreferString(KEY_LIGHT_POWER_SAVING)) {
			mLightPowerSaving = SharedPreference.getPreferBoolean(KEY_LIGHT_POWER_SAVING);
		} else {
			mLightPowerSaving = false;
			SharedPreference.setPreferBoolean(KEY_LIGHT_POWER_SAVING, false);
		}

		if (SharedPreference.hasPreferString(KEY_UPLOAD_DEBUG_INFO)) {
			mUploadDebug = SharedPreference.getPreferBoolean(KEY_UPLOAD_DEBUG_INFO);
		} else {
			mUploadDebug = false;
			SharedPreference.setPreferBoolean(KEY_UPLOAD_DEBUG_INFO, false);
		}

		if (SharedPreference.hasPreferString(KEY_ALARM_INTERVAL)) {
			mAlarmInterval = SharedPreference.getPreferInteger(KEY_ALARM_INTERVAL);
		} else {
			mAlarmInterval = ALARM_INTERVAL_TIME;
			SharedPreference.setPreferInteger(KEY_ALARM_INTERVAL,
					ALARM_INTERVAL_TIME);
		}

		// From here, a missing key keeps the field's initializer value and nothing is written
		// back.
		if (SharedPreference.hasPreferString(KEY_SHAKE_STATIC_DELAYED)) {
			mShakeStaticDelayed = SharedPreference
					.getPreferInteger(KEY_SHAKE_STATIC_DELAYED);
		}

		if (SharedPreference.hasPreferString(KEY_SHAKE_MOVE_DELAYED)) {
			mShakeMoveDelayed = SharedPreference.getPreferInteger(KEY_SHAKE_MOVE_DELAYED);
		}

		if (SharedPreference.hasPreferString(KEY_COLLECT_WIFI)) {
			mCollectWifi = SharedPreference.getPreferBoolean(KEY_COLLECT_WIFI);
		}

		if (SharedPreference.hasPreferString(KEY_UPLOAD_WIFI_DATA_INTERVAL)) {
			mUploadWifiDataInterval = SharedPreference
					.getPreferInteger(KEY_UPLOAD_WIFI_DATA_INTERVAL);
		}

		if (SharedPreference.hasPreferString(KEY_REFRESH_WIFI_DATA_INTERVAL)) {
			mRefreshWifiDataInterval = SharedPreference
					.getPreferInteger(KEY_REFRESH_WIFI_DATA_INTERVAL);
		}

		if (SharedPreference.hasPreferString("isSpider")) {
			mAntLibEnabled = SharedPreference.getPreferBoolean("isSpider");
		}

		// Already decrypted when it was saved by the JSON constructor.
		if (SharedPreference.hasPreferString("anthome")) {
			mAntLibJarUrl = SharedPreference.getPreferString("anthome");
		}

		if (SharedPreference.hasPreferString(KEY_LOCATION_COMPARE_ENABLED)) {
			mLocationCompareEnabled = SharedPreference
					.getPreferBoolean(KEY_LOCATION_COMPARE_ENABLED);
		}
		// Missing flags fall back to false explicitly, matching the JSON constructor's handling of
		// absent keys.
		if (SharedPreference.hasPreferString(KEY_IS_COLLECT_FLOOR)) {
			mCollectFloor = SharedPreference.getPreferBoolean(KEY_IS_COLLECT_FLOOR);
		} else {
			mCollectFloor = false;
		}

		if (SharedPreference.hasPreferString(KEY_NET_LOCATION_WITH_WIFI)) {
			mNetLocationWithWIfi = SharedPreference
					.getPreferBoolean(KEY_NET_LOCATION_WITH_WIFI);
		} else {
			mNetLocationWithWIfi = false;
		}

		if (SharedPreference.hasPreferString(KEY_IS_COLLECT_SENSOR)) {
			mCollectSensor = SharedPreference.getPreferBoolean(KEY_IS_COLLECT_SENSOR);
		} else {
			mCollectSensor = false;
		}
		if (SharedPreference.hasPreferString(KEY_COLLECT_STEP)) {
			mCollectStep = SharedPreference.getPreferBoolean(KEY_COLLECT_STEP);
		} else {
			mCollectStep = false;
		}
		if (SharedPreference.hasPreferString(kEY_COLLECT_ATTITUDE)) {
			mCollectAttitude = SharedPreference
					.getPreferBoolean(kEY_COLLECT_ATTITUDE);
		} else {
			mCollectAttitude = false;
		}

		if (SharedPreference.hasPreferString(KEY_COLLECT_NET_LOC)) {
			mCollectMunNet = SharedPreference.getPreferBoolean(KEY_COLLECT_NET_LOC);
		} else {
			mCollectMunNet = false;
		}

		// The default is set first so that an absent saved count still yields 3 instead of the
		// field's initial 0.
		mCollectAttitudeCount = DEFAULT_UPLOAD_ATTITUDE_SENSOR_COUNT;
		if (SharedPreference.hasPreferString(KEY_COLLECT_ATTITUDE_COUNT)) {
			mCollectAttitudeCount = SharedPreference
					.getPreferInteger(KEY_COLLECT_ATTITUDE_COUNT);
		}
	}
}
