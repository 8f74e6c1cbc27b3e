/*
 * Android Log-backed ILogger that writes under one fixed tag and drops d and e output unless
 * PrintLogger's global debug flag is set; i routes through LoggerDefaults to d, so it follows the
 * same flag.
 */
package com.elmelix.log;

import android.util.Log;

/**
 * @desc: SDK log
 */
public class DefaultLogger implements ILogger{
    private static final String TAG = "cloudPrint";

    @Override
    public void d(String log) {
        if (PrintLogger.isDebug()){
            Log.d(TAG, log);
        }
    }

    @Override
    public void e(String log, Throwable throwable) {
        if (PrintLogger.isDebug()){
            Log.e(TAG, log, throwable);
        }
    }

    @Override
    public void e(String log) {
        if (PrintLogger.isDebug()){
            Log.e(TAG, log);
        }
    }

    @Override
    public void i(String log) {
        LoggerDefaults.i(this, log);
    }
}
