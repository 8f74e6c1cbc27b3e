/*
 * Holds broadcast action strings and one extra key. The battery-usage request and response actions
 * are private and chosen per device through the two getters, so callers always receive the pair
 * that matches the handset.
 */
package com.sf.lbs.sflocation.util;

public class IntentActions {

    /**
     * 开启GPS
     */
    public static final String ACTION_ENABLE_GPS_SCAN = "com.sfexpress.interface.gps";

    /**
     * 开启wifi扫描
     */
    public static final String ACTION_ENABLE_WIFI_SCAN = "com.sfexpress.interface.wifiscan";

    /**
     * 定位服务未启动
     */
    public static final String ACTION_LOCATION_SERVICE_NOT_LAUNCH = "com.sf.lbs.sflocation.action.LOCATION_SERVICE_NOT_LAUNCH";

    /**
     * 登陆
     */
    public static final String ACTION_NP_LOGIN = "com.sf.lbs.sflocation.action.NPLI";

    /**
     * 登出
     */
    public static final String ACTION_NP_LOGOUT = "com.sf.lbs.sflocation.action.NPLO";

    /**
     * 用户信息变更广播
     **/
    public static final String ACTION_USER_INFO_CHANGE = "com.thundersoft.mdm.action.USERINFO_CHANGED";

    /**
     * 非 HHT7 设备耗电信息广播
     */
    private static final String ACTION_MDM_BATTERY_REQUEST = "com.Thundersoft.mdm.request.BatteryUsage";
    private static final String ACTION_MDM_BATTERY_RESPONSE = "com.Thundersoft.mdm.response.BatteryUsage";

    /**
     * HHT7 耗电信息广播
     */
    private static final String ACTION_APPSTORE_REQUEST_BATTERY_USAGE = "com.sf.appstore.request.BatteryUsage";
    private static final String ACTION_APPSTORE_RESPONSE_BATTERY_USAGE = "com.sf.appstore.response.BatteryUsage";

    /**
     * 累计距离达到间隔广播及其参数
     **/
    public static final String ACTION_DISTANCE_INTERVAL_REACH = "com.sf.lbs.sflocation.action.DISTANCE_INTERVAL_REACH";

    /**
     * Extra key sent with ACTION_DISTANCE_INTERVAL_REACH.
     */
    public static final String EXTRA_KEY_ACCUMULATIVE_DISTANCE = "accumulativeDistance";

    /**
     * HHT7 models get the app-store action and all others the MDM action; the response getter
     * applies the same test, so request and response always come from one family.
     */
    public static String getBatteryRequestAction() {
        return DeviceUtils.isHht7() ? ACTION_APPSTORE_REQUEST_BATTERY_USAGE : ACTION_MDM_BATTERY_REQUEST;
    }

    public static String getBatteryResponseAction() {
        return DeviceUtils.isHht7() ? ACTION_APPSTORE_RESPONSE_BATTERY_USAGE : ACTION_MDM_BATTERY_RESPONSE;
    }
}
