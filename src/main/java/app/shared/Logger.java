/*
 * Logging facade that writes each message to Logcat under a "YXD_"-prefixed tag and also to
 * LogWriter. The enabled switch is true from class load and gates only the Logcat output;
 * LogWriter receives every message. Overloads without a tag are deprecated and use the bare
 * prefix. Throwable overloads append the stack trace to the written line.
 */
package app.shared;

import android.util.Log;

import logger.LogWriter;

/**
 * 打印日志
 */

public class Logger {


    private static final String TAG = "YXD_";


    /**
     * Static, so setEnabled changes Logcat output for every caller at once.
     */
    private static boolean enabled ;


    static {

        enabled =  true;


    }


    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled == true;
    }


    @Deprecated
    public static void debug(Object msg) {

        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }

        //记录Log
        LogWriter.getInstance().log(String.format("%s：%s", TAG, msg));
    }


    public static void debug(String tag, Object msg) {

        if (enabled) {
            // The tag is the prefix plus the caller's tag; for example, tag "Net" logs as
            // "YXD_Net".
            Log.d(TAG + tag, String.valueOf(msg));
        }

        //记录Log
        LogWriter.getInstance().log(String.format("%s：%s", TAG + tag, msg));
    }


    @Deprecated
    public static void warn(Object msg) {


        if (enabled) {
            Log.w(TAG, String.valueOf(msg));
        }


        //记录Log
        LogWriter.getInstance().log(String.format("%s：%s", TAG, msg));
    }


    public static void warn(String tag, Object msg) {


        if (enabled) {
            Log.w(TAG + tag, String.valueOf(msg));
        }


        //记录Log
        LogWriter.getInstance().log(String.format("%s：%s", TAG + tag, msg));
    }


    @Deprecated
    public static void info(Object msg) {

        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }

        // Written even when enabled is false, as the tag, a full-width colon, then String.valueOf
        // of the message.
        LogWriter.getInstance().log(String.format("%s：%s", TAG, msg));
    }


    public static void info(String tag, Object msg) {

        if (enabled) {
            Log.i(TAG + tag, String.valueOf(msg));
        }

        LogWriter.getInstance().log(String.format("%s：%s", TAG + tag, msg));
    }

    @Deprecated
    public static void error(Object msg) {

        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }

        LogWriter.getInstance().log(String.format("%s：%s", TAG,  msg));
    }


    public static void error(String tag, Object msg) {

        if (enabled) {
            Log.e(TAG + tag, String.valueOf(msg));
        }

        LogWriter.getInstance().log(String.format("%s：%s", TAG + tag, msg));
    }


    public static void error(String tag, Throwable throwable) {

        // A throwable without a message is logged with a fixed placeholder text instead of null.
        String throwableMessage = throwable.getMessage() == null ? "错误信息为null" : throwable.getMessage();
        error(tag, throwable, throwableMessage);
    }


    public static void error(String tag, Throwable throwable, String message) {


        if (enabled) {
            Log.e(TAG + tag, message, throwable);
        }

        // Adds a dash and the full stack trace from Log.getStackTraceString after the message.
        LogWriter.getInstance().log(String.format("%s：%s-%s", TAG + tag, message, Log.getStackTraceString(throwable)));


    }


    @Deprecated
    public static void error(Throwable throwable) {

        String throwableMessage = throwable.getMessage() == null ? "错误信息为null" : throwable.getMessage();
        error(throwable, throwableMessage);
    }


    /**
     * 错误信息
     */
    @Deprecated
    public static void error(Throwable throwable, String message) {


        if (enabled) {
            Log.e(TAG, message, throwable);
        }

        LogWriter.getInstance().log(String.format("%s：%s-%s", TAG, message, Log.getStackTraceString(throwable)));


    }


}
