/*
 * Stores the location service's settings in one private preferences file, read afresh on each
 * call. Typed getters and setters wrap it, each with a fixed default for a missing key. Named
 * accessors pair each setting's key with the right type, and the reset methods remove a key so
 * that its default applies again. Writes use apply.
 */
package com.sf.lbs.sflocation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sf.lbs.api.location.MapLocation;

/**
 * The location service's own settings: the online config it was given, the user it tracks and the
 * client's preferred intervals. Kept in the host application's preferences (SfAppTraceSDK.init
 * must have run).
 */
public class SharedPreference {
	private static final String NAME = "sflocation_preference";
	private static final String KEY_USER_NAME = "username";
	private static final String KEY_BRANCH_NAME = "branchname";
	private static final String KEY_LOCATION_INFO = "locationInfo";
	private static final String KEY_CONFIG_URL = "preferredConfigUrl";
	private static final String KEY_NET_INTERVAL = "preferredNetLocationInterval";
	private static final String KEY_GPS_MOTIONAL_INTERVAL = "preferredGpsMotionalInterval";
	private static final String KEY_GPS_STATIONARY_INTERVAL = "preferredGpsStationaryInterval";
	private static final String KEY_DISTANCE_INTERVAL = "preferredDistanceInterval";

	private static SharedPreferences prefs() {
		// Reads SfAppTraceSDK.application on every call, so calling before it is set throws a
		// NullPointerException.
		return SfAppTraceSDK.application.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** Whether a value of any type is stored under the key. */
	public static boolean hasPreferString(String key) {
		// contains ignores the type, which is why the int interval keys can be checked with it.
		return prefs().contains(key);
	}

	public static String getPreferString(String key) {
		// A missing key gives the empty default rather than null; a key stored with another type
		// throws ClassCastException.
		return prefs().getString(key, "");
	}

	public static void setPreferString(String key, String value) {
		// apply updates memory at once and writes to disk in the background, so a read right
		// afterwards already sees the value.
		prefs().edit().putString(key, value).apply();
	}

	public static boolean getPreferBoolean(String key) {
		return prefs().getBoolean(key, false);
	}

	public static void setPreferBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static int getPreferInteger(String key) {
		// A missing key reads as 0, the same as a stored 0.
		return prefs().getInt(key, 0);
	}

	public static void setPreferInteger(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static String getUserName() {
		return getPreferString(KEY_USER_NAME);
	}

	public static String getBranchName() {
		return getPreferString(KEY_BRANCH_NAME);
	}

	/** Keeps the user the service tracks, for its restart. */
	public static void saveUser(String userName, String branchName) {
		// Both keys are written in one edit, so they are saved together.
		prefs().edit().putString(KEY_USER_NAME, userName).putString(KEY_BRANCH_NAME, branchName).apply();
	}

	/** The last fix as "longitude,latitude,time". */
	public static void saveLocationInfo(MapLocation location) {
		// For example, longitude 113.95, latitude 22.54 and time 1000 are stored as
		// "113.95,22.54,1000".
		setPreferString(KEY_LOCATION_INFO, location.getLongitude() + "," + location.getLatitude() + "," + location.getTime());
	}

	public static String getPreferredConfigUrl() {
		return getPreferString(KEY_CONFIG_URL);
	}

	public static void setPreferredConfigUrl(String url) {
		setPreferString(KEY_CONFIG_URL, url);
	}

	public static void resetPreferredConfigUrl() {
		// After removal, getPreferredConfigUrl returns its default again.
		prefs().edit().remove(KEY_CONFIG_URL).apply();
	}

	public static boolean hasPreferredNetTractInterval() {
		// Checks only presence; the value is an int, so read it with
		// getPreferredNetLocationInterval and not with getPreferString.
		return hasPreferString(KEY_NET_INTERVAL);
	}

	public static int getPreferredNetLocationInterval() {
		// Gives 0 when no interval was set, so 0 cannot be told apart from unset without the has
		// check.
		return getPreferInteger(KEY_NET_INTERVAL);
	}

	public static void setPreferredNetLocationInterval(int interval) {
		setPreferInteger(KEY_NET_INTERVAL, interval);
	}

	public static void resetPreferredNetLocationInterval() {
		prefs().edit().remove(KEY_NET_INTERVAL).apply();
	}

	public static int getPreferredGpsMotionalInterval() {
		return getPreferInteger(KEY_GPS_MOTIONAL_INTERVAL);
	}

	public static void setPreferredGpsMotionalInterval(int interval) {
		setPreferInteger(KEY_GPS_MOTIONAL_INTERVAL, interval);
	}

	public static void resetPreferredGpsMotionalInterval() {
		prefs().edit().remove(KEY_GPS_MOTIONAL_INTERVAL).apply();
	}

	public static int getPreferredGpsStationaryInterval() {
		return getPreferInteger(KEY_GPS_STATIONARY_INTERVAL);
	}

	public static void setPreferredGpsStationaryInterval(int interval) {
		setPreferInteger(KEY_GPS_STATIONARY_INTERVAL, interval);
	}

	public static void resetPreferredGpsStationaryInterval() {
		prefs().edit().remove(KEY_GPS_STATIONARY_INTERVAL).apply();
	}

	public static float getPreferredDistanceInterval() {
		// The 0f default means unset to LocationService, which applies only values above 0.
		return prefs().getFloat(KEY_DISTANCE_INTERVAL, 0f);
	}

	public static void setPreferredDistanceInterval(float interval) {
		prefs().edit().putFloat(KEY_DISTANCE_INTERVAL, interval).apply();
	}

	public static void resetPreferredDistanceInterval() {
		// Removing the key returns the getter to 0f, so the detector keeps its own interval on the
		// next start.
		prefs().edit().remove(KEY_DISTANCE_INTERVAL).apply();
	}
}
