package com.gardaro.sdk.united.internal.utils;

import android.util.Log;

/**
 * Stand-in for the payment SDK's logger: the parts joined into one debug line.
 */
public class Print {

    public static void d(String tag, Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        Log.d(tag, sb.toString());
    }
}
