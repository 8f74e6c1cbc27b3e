/*
 * Wraps one private SharedPreferences file with typed getters that supply fixed defaults and
 * setters that write each change with commit. The preferences and editor are static, so all
 * callers share them through getInstance.
 */
package com.sf.lbs.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private static volatile SharedPreferencesUtil mSharedPreferencesUtil;
	public static final String mTAG = "com.sf.lbs.api.SharedPreferencesUtil";
	private static SharedPreferences mPreferences;
	private static SharedPreferences.Editor mEditor;

	/**
	 * The constructor is public and overwrites the static preferences and editor, so calling new
	 * directly also changes what every existing instance uses.
	 */
	public SharedPreferencesUtil(Context context) {
		mPreferences = context.getSharedPreferences(mTAG, Context.MODE_PRIVATE);
		mEditor = mPreferences.edit();
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		if (mSharedPreferencesUtil == null) {
			synchronized (SharedPreferencesUtil.class) {
				if (mSharedPreferencesUtil == null) {
					mSharedPreferencesUtil = new SharedPreferencesUtil(context);
				}

			}
		}
		return mSharedPreferencesUtil;
	}

	public Boolean getBoolean(String key) {
		// A missing key reads as true here, while getBooleanFalse reads it as false; use the
		// getter that matches the key's intended default.
		return mPreferences.getBoolean(key, true);
	}
	public boolean getBooleanFalse(String key) {
		return mPreferences.getBoolean(key, false);
	}
	public float getFloat(String key) {
		// Missing numeric keys read as 0, so a stored 0 cannot be told apart from an absent key.
		return mPreferences.getFloat(key, 0);
	}

	public int getInt(String key) {
		return mPreferences.getInt(key, 0);
	}

	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public void putBoolean(String key, Boolean value) {
		mEditor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and its success result is ignored.
		mEditor.commit();
	}

	public void putFloat(String key, float value) {
		mEditor.putFloat(key, value);
		mEditor.commit();
	}

	public void putInt(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public void putString(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public void removeString(String key){
		mEditor.remove(key);
		mEditor.commit();
	}
}
