package com.melravan.api.services.core;

import android.content.Context;

import java.net.Proxy;

/**
 * Stand-in for the map search SDK's settings: it keeps the application context; the stand-in
 * searches need no key and no proxy.
 */
public final class AppParams {
    private static Context appContext;

    public static void init(Context context) {
        initContext(context);
    }

    public static void initialize(Context context) {
        initContext(context);
    }

    public static void initContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static Proxy getRequestOption(Context context) {
        return null;
    }

    public static String getAppKey(Context context) {
        return "";
    }

    public static String getApiKey(Context context) {
        return "";
    }
}
