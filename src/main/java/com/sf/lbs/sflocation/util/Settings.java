/*
 * Static helpers that change device switches for GPS and Wi-Fi scanning. Two of them only send a
 * broadcast carrying a boolean "switch" extra on a custom action, so the actual change depends on
 * whichever receiver handles that action. setWifiScanAlwaysAvailable writes the global
 * "wifi_scan_always_enabled" setting itself. The private constructor keeps the class from being
 * instantiated.
 */
package com.sf.lbs.sflocation.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.sf.lbs.api.util.CommUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Settings {

    private Settings(){}

    /**
     * The broadcast has no target package or component, so any receiver registered for this action
     * gets it.
     */
    public static void setGpsEnabled(Context context, boolean status) {
        Intent intent=new Intent();
        intent.setAction("com.sfexpress.interface.gps");
        intent.putExtra("switch",status);
        context.sendBroadcast(intent);
    }

    private static final String APP_NAME = "appName";
    /**
     * Writes the same setting twice: first through reflection, where each exception type is logged
     * and swallowed, and then through a direct call. Only the direct call decides the returned
     * boolean, and an exception it throws reaches the caller.
     */
    public static boolean setWifiScanAlwaysAvailable(Context context, boolean isCheckWifiAlways) {

        try {
            Class<?> settingsGlobalClass = Class.forName("android.provider.Settings$Global");
            Method putIntMethod = settingsGlobalClass.getMethod("putInt", ContentResolver.class, String.class, int.class);
            // true is stored as 1 and false as 0, the integer form Settings.Global uses for this
            // flag.
            int value = isCheckWifiAlways ? 1 : 0;
            putIntMethod.invoke(null, context.getContentResolver(),
                    "wifi_scan_always_enabled", value);
        } catch (ClassNotFoundException e) {
            CommUtil.d(context, "Settings", "异常-setWifiScanAlwaysAvailable-ClassNotFoundException："  + CommUtil.getStackTrace(e));
        } catch (NoSuchMethodException e) {
            CommUtil.d(context, "Settings", "异常-setWifiScanAlwaysAvailable-NoSuchMethodException："  + CommUtil.getStackTrace(e));
        } catch (IllegalAccessException e) {
            CommUtil.d(context, "Settings", "异常-setWifiScanAlwaysAvailable-IllegalAccessException："  + CommUtil.getStackTrace(e));
        } catch (InvocationTargetException e) {
            CommUtil.d(context, "Settings", "异常-setWifiScanAlwaysAvailable-InvocationTargetException："  + CommUtil.getStackTrace(e));
        }
        // Runs even when the reflective write above succeeded, so a successful call writes the
        // value twice.
        return android.provider.Settings.Global.putInt(context.getContentResolver(), "wifi_scan_always_enabled", isCheckWifiAlways ? 1 : 0);

    }

    /**
     * 通过广播切换WLAN扫描开关
     */
    public static void setWifiScanEnabled(Context context, boolean isCheckWifi) {
        // Same broadcast pattern as setGpsEnabled, on a separate action for Wi-Fi scanning.
        Intent intent = new Intent("com.sfexpress.interface.wifiscan");
        intent.putExtra("switch", isCheckWifi);
        context.sendBroadcast(intent);
    }

}
