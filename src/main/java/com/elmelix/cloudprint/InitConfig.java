/*
 * Process-wide static store for the keys of the primary system and of any extra systems.
 * InnerCloudPrintManager writes the primary values during init and fills SysConfigs through
 * initOtherSystem. The getters that take a system code return the primary value when the code
 * matches. Otherwise they look the code up in that map.
 */
package com.elmelix.cloudprint;

import android.content.Context;

import java.util.HashMap;

public class InitConfig {

    static String appKey;//init
    static String sysCode;//init
    static Context appContext;
    static String cachePath;
    static HashMap<String, SysConfig> SysConfigs;

    static String secretKey;

    /**
     * The primary sysCode must already be set, since equals is called on it. Example: with primary
     * "A" and "B" registered through otherSysInit, asking for "A" gives the primary key, "B" gives
     * B's own key, and an unregistered "C" gives an empty string.
     */
    public static String getAppKey(String sysCode) {
        if (InitConfig.sysCode.equals(sysCode)) {
            return appKey;
        } else {
            if (SysConfigs != null && SysConfigs.containsKey(sysCode)) {
                SysConfig sysConfig = SysConfigs.get(sysCode);
                return sysConfig.getAppKey();
            }
            return "";
        }
    }

    public static String getSysCode() {
        return sysCode;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Same lookup as getAppKey, returning the secret key instead.
     */
    public static String getSecretKey(String sysCode) {
        if (InitConfig.sysCode.equals(sysCode)) {
            return secretKey;
        } else {
            if (SysConfigs != null && SysConfigs.containsKey(sysCode)) {
                SysConfig sysConfig = SysConfigs.get(sysCode);
                return sysConfig.getSecretKey();
            }
            return "";
        }
    }

    public static void setAppKey(String appKey) {
        InitConfig.appKey = appKey;
    }

    public static String getCachePath() {
        return cachePath;
    }

    public static void setSysCode(String sysCode) {
        InitConfig.sysCode = sysCode;
    }

    public static void setAppContext(Context appContext) {
        InitConfig.appContext = appContext;
    }

    public static void setCachePath(String cachePath) {
        InitConfig.cachePath = cachePath;
    }

    public static void setSecretKey(String secretKey){
        InitConfig.secretKey = secretKey;
    }

    public static HashMap<String, SysConfig> getSysConfigs() {
        return SysConfigs;
    }

    /**
     * Replaces the whole map. initOtherSystem passes back the map it read, after adding to it in
     * place.
     */
    public static void setSysConfigs(HashMap<String, SysConfig> sysConfigs) {
        InitConfig.SysConfigs = sysConfigs;
    }
}
