package android.device;

import android.util.Log;

/**
 * Stand-in for the Urovo platform SDK's log helper (android.device): one tag for the device SDK.
 */
class LogUtil {
    private static final String TAG = "UrovoDeviceSdk";

    static void d(String msg) {
        Log.d(TAG, msg);
    }

    static void e(String msg) {
        Log.e(TAG, msg);
    }
}
