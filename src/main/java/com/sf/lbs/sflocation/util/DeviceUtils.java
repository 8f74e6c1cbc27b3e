/*
 * Detects the HHT7 family by Build.MODEL prefix, so HHT7A and HHT7B both match.
 */
package com.sf.lbs.sflocation.util;

import android.os.Build;

public class DeviceUtils {

    private static final String DEVICE_MODEL_HHT7B = "HHT7B";
    private static final String DEVICE_MODEL_HHT7A = "HHT7A";

    public static boolean isHht7() {
        return Build.MODEL.startsWith("HHT7");
    }
}
