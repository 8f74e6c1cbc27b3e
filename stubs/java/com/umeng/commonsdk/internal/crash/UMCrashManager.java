package com.umeng.commonsdk.internal.crash;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's UMCrashManager (com.umeng.umsdk): a crash-report service that is not reached
 * here; the crash only goes to the log.
 */
public class UMCrashManager {

    public static void reportCrash(Context context, Throwable e) {
        Log.e("UMCrashManager", "crash", e);
    }
}
