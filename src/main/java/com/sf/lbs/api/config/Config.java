/*
 * Loads SDK settings from the app asset sf_loc_config.properties into a process-wide singleton and
 * answers server hosts, keys and SDK version lookups from those properties. Most getters return
 * the raw property, so a missing key or a failed load yields null. The location server and the AOI
 * service settings are chosen by an environment string set through setEnv. A separate static flag
 * records whether location error feedback is enabled and does not depend on the singleton.
 */
package com.sf.lbs.api.config;

import android.content.Context;

import com.sf.lbs.api.util.CommUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	/**
	 * Property names looked up in the loaded file; the location server keys are chosen per
	 * environment by getLocServerIP(String).
	 */
	public final String KEY_LOC_SERVER = "LOC_SERVER";
	public final String KEY_LOC_SERVER_TEST = "LOC_SERVER_TEST";
	public final String KEY_LOC_SERVER_PRODUCT = "LOC_SERVER_PRODUCT";
	public final String KEY_LOC_SERVER_DEV = "LOC_SERVER_DEV";
	public final String KEY_SEARCH_SERVER = "SEARCH_SERVER";
	public final String KEY_GEOCODE_SERVER = "GEOCODE_SERVER";
	public final String KEY_REGEOCODE_SERVER = "REGEOCODE_SERVER";
	private final String KEY_VER_NAME = "SDK_VER_NAME";
	private final String KEY_VER_CODE = "SDK_VER_CODE";
	private final String BAIDU_ADDRESS_SEARCH_SERVER = "BAIDU_ADDRESS_SEARCH_SERVER";

	public static final String PROPERTY_KEY_AOI_SERVICE_AK_TEST = "AOI_SERVICE_AK_TEST";
	public static final String PROPERTY_KEY_AOI_SERVICE_AK_PRODUCT = "AOI_SERVICE_AK_PRODUCT";
	public static final String PROPERTY_KEY_AOI_SERVICE_BASE_URL_TEST = "AOI_SERVICE_BASE_URL_TEST";
	public static final String PROPERTY_KEY_AOI_SERVICE_BASE_URL_PRODUCT = "AOI_SERVICE_BASE_URL_PRODUCT";
	
	private static Config instance;
	/**
	 * Static and default true, so it can be read or changed before any Config instance exists.
	 */
	private static boolean locErrorFeedbackEnabled = true;

	private Context mContext;
	private Properties mPros = null;

	/**
	 * Stays empty until setEnv is called; empty makes isProd false and makes getLocServerIP fall
	 * through to the test server.
	 */
	private String mStrEnv = "";
	
	
	public static final String ENV_PRODUCTION = "pro"; 
	public static final String ENV_TEST = "test";
	public static final String ENV_DEVELOPMENT = "dev";
	

	private Config(Context context) {
		mContext = context;
		mPros = new Properties();
		try {
			// If opening or loading throws IOException, the error is logged and mPros stays empty,
			// so every getter then returns null.
			InputStream inputStream = mContext.getAssets().open("sf_loc_config.properties");
			mPros.load(inputStream);
			inputStream.close();
		} catch (IOException e) {
			CommUtil.d(context, "config", "异常-Config：" + CommUtil.getStackTrace(e));
		}
	}

	/**
	 * Synchronized so that only one instance is built; the Context from the first call is kept and
	 * later ones are ignored.
	 */
	public static synchronized Config getInstance(Context context) {
		if (instance == null)
			instance = new Config(context);
		return instance;
	}

	public static boolean getLocErrorFeedbackEnabled() {
		return locErrorFeedbackEnabled;
	}

	public static void setLocErrorFeedbackEnabled(boolean locErrorFeedbackEnabled) {
		Config.locErrorFeedbackEnabled = locErrorFeedbackEnabled;
	}

	public String getAoiServiceAk(){
		// Non-production environments, including the empty default, use the test AK.
		String key = isProd() ? PROPERTY_KEY_AOI_SERVICE_AK_PRODUCT : PROPERTY_KEY_AOI_SERVICE_AK_TEST;
		return mPros.getProperty(key);
	}
	
	public String getAoiServiceBaseUrl(){
		String key = isProd() ?  PROPERTY_KEY_AOI_SERVICE_BASE_URL_PRODUCT : PROPERTY_KEY_AOI_SERVICE_BASE_URL_TEST;
		return mPros.getProperty(key);
	}
	
	public String getAesKey() {
		return mPros.getProperty("AES_KEY");
	}

	public String getBaiduAddressSearchServer() {
		return mPros.getProperty(BAIDU_ADDRESS_SEARCH_SERVER);
	}

	public String getEnv() {
		return mStrEnv;
	}

	public String getGeocodeServerIP() {
		return mPros.getProperty(KEY_GEOCODE_SERVER);
	}

	public String getLocServerIP() {
		return getLocServerIP(mStrEnv);
	}

	public String getRegeocodeServerIP() {
		return mPros.getProperty(KEY_REGEOCODE_SERVER);
	}

	public String getSdkVerCode() {
		return mPros.getProperty(KEY_VER_CODE);
	}

	public String getSdkVerName() {
		return mPros.getProperty(KEY_VER_NAME);
	}

	public String getSearchServerIP() {
		return mPros.getProperty(KEY_SEARCH_SERVER);
	}

	public String getWifiServerIP() {
		return getLocServerIP();
	}
	
	/**
	 * This is an exact, case-sensitive match, while getLocServerIP ignores case, so an environment
	 * of "PRO" selects the production location server but the test AOI settings.
	 */
	public boolean isProd(){
		return ENV_PRODUCTION.equals(mStrEnv);
	}

	public void setEnv(String strEnv) {
		mStrEnv = strEnv;
	}

	/**
	 * Reads through the static instance's properties; null, "test" and any unrecognised value all
	 * map to LOC_SERVER_TEST, for example "staging" gives the test host.
	 */
	public String getLocServerIP(String strEnv) {
		String strRet = "";

		if (strEnv == null)
			strRet = instance.mPros.getProperty(KEY_LOC_SERVER_TEST);
		else if (strEnv.equalsIgnoreCase(ENV_DEVELOPMENT))
			strRet = instance.mPros.getProperty(KEY_LOC_SERVER_DEV);
		else if (strEnv.equalsIgnoreCase(ENV_TEST))
			strRet = instance.mPros.getProperty(KEY_LOC_SERVER_TEST);
		else if (strEnv.equalsIgnoreCase(ENV_PRODUCTION))
			strRet = instance.mPros.getProperty(KEY_LOC_SERVER_PRODUCT);
		else
			strRet = instance.mPros.getProperty(KEY_LOC_SERVER_TEST);

		return strRet;
	}
}
