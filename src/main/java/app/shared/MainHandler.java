/*
 * Shared Handler bound to the main looper, so posted runnables run on the UI thread whichever
 * thread posts them.
 */
package app.shared;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程handler
 */

public final class MainHandler {


    public final static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void postDelayed(Runnable runnable, long delayed) {
        mainHandler.postDelayed(runnable, delayed);
    }


    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
