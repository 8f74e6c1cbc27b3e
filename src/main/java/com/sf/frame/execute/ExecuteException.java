/*
 * Defines an IOException that carries an int code and a display message. convertExecuteException
 * maps any Throwable to one by testing its type in a fixed order. Some types also send a
 * network_exception analytics event or write a log that includes device details. recordException
 * reports unexpected errors to analytics and the UMeng crash manager, then logs them. Observers
 * elsewhere in this package use the resulting code and message to decide between failure handling
 * and retrying.
 */
package com.sf.frame.execute;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.umeng.commonsdk.internal.crash.UMCrashManager;

import app.analytics.AnalyticsEvent;
import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.util2.Validator;
import app.core.ActivityStack;
import app.shared.Logger;
import app.shared.SystemUtils2;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.internal.http2.StreamResetException;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class ExecuteException extends IOException {
    private final static String TAG = "ExecuteException";
    /**
     * Holds either an HTTP status or one of the negative codes set in this class (-10000 to
     * -10004, -10001 for a non-numeric string code).
     */
    private int      code;
    private String   msg;

    /**
     * An ExecuteException is returned unchanged. SocketTimeoutException is not a SocketException
     * subclass, so it reaches its own branch. Timeouts also ask ApiManager to evict connections.
     */
    public static ExecuteException convertExecuteException(Throwable e) {
        ExecuteException executeException;
        if (e instanceof ExecuteException) {
            executeException = (ExecuteException) e;
        } else if (e instanceof UnknownHostException || e instanceof SocketException || e instanceof StreamResetException) {
            executeException = new ExecuteException(-10002, "当前网络不可用，请检查手机网络", e);
        } else if (e instanceof SocketTimeoutException) {
            executeException = new ExecuteException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, ErrorMessages.getMessage(HttpURLConnection.HTTP_CLIENT_TIMEOUT), e);
            Map<String, String> attrsMap = new HashMap<>();
            attrsMap.put("errorCode", "SocketTimeoutException");
            EventTracker.sendEvent(new AnalyticsEvent("network_exception"), attrsMap);
            ApiManager.getInstance().evictConnections();
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            Map<String, String> attrsMap = new HashMap<>();
            attrsMap.put("errorCode", String.valueOf(httpException.code()));
            EventTracker.sendEvent(new AnalyticsEvent("network_exception"), attrsMap);
            // An HTTP status keeps its code only if the table lists it. For example, 404 stays
            // 404, while 418 becomes -10000 through the Throwable constructor.
            if (ErrorMessages.containsCode(httpException.code())) {
                executeException = new ExecuteException(httpException.code(), ErrorMessages.getMessage(httpException.code()), e);
            } else {
                executeException = new ExecuteException(e);
            }
        } else if (e instanceof JsonSyntaxException || e instanceof MalformedJsonException) {
            executeException = new ExecuteException(-10003, "服务器返回数据解析失败，请稍后重试", e);
            saveCraShInfo(TAG, e);
        } else if (e instanceof SSLException) {
            Map<String, String> attrsMap = new HashMap<>();
            attrsMap.put("errorCode", "SSLException");
            EventTracker.sendEvent(new AnalyticsEvent("network_exception"), attrsMap);
            executeException = new ExecuteException(-10004, "wifi信号异常，请检查后重试", e);
        } else {
            // Any type not matched above becomes -10000 and is also sent through recordException.
            executeException = new ExecuteException(e);
            recordException(e);
        }
        return executeException;
    }

    /**
     * The whole body is wrapped so that a failure while reporting is printed and never reaches the
     * caller. The exception message is sent as the event attribute.
     */
    public static void recordException(Throwable e) {
        try {
            Map<String, String> attrsMap = new HashMap<>();
            attrsMap.put("exceptionType", e.getMessage());
            EventTracker.sendEvent(new AnalyticsEvent("global-exception"), attrsMap);
            e.printStackTrace();
            UMCrashManager.reportCrash(ActivityStack.getInstance().getContext(), e);
            saveCraShInfo("CrashException", e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Writes the stack trace to a string and logs it under the given tag.
     */
    private static void saveCraShInfo(String flag, @NotNull Throwable ex) {
        StringWriter stringBuffer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringBuffer);
        StackTraceElement[] stackTraceelements = ex.getStackTrace();
        // device and app details are appended as extra stack frames
        StackTraceElement[] re = new StackTraceElement[stackTraceelements.length + 5];
        System.arraycopy(stackTraceelements, 0, re, 0, stackTraceelements.length);
        re[stackTraceelements.length] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
        re[stackTraceelements.length + 1] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
        re[stackTraceelements.length + 2] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
        re[stackTraceelements.length + 3] = new StackTraceElement("Android", "APP VERSION", SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()), -1);
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        re[stackTraceelements.length + 4] = new StackTraceElement("Android", "APP NUMBER", userInfo != null ? userInfo.account : null, -1);
        // This replaces the stack trace of the throwable that was passed in, so later prints of it
        // also show the five extra frames. For example, 10 frames become 15, and the account frame
        // carries null when no user is stored.
        ex.setStackTrace(re);
        ex.printStackTrace(printWriter);

        String err = stringBuffer.toString();
        printWriter.close();
        Logger.debug(flag, "\n" + err);
    }

    /**
     * Uses the generic code -10000 and also logs the cause.
     */
    public ExecuteException(Throwable e) {
        this(-10000, "操作失败，请稍后重试", e);
        Logger.debug(TAG, e);
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        // A null or empty message falls back to a generic text that includes the code.
        return TextUtils.isEmpty(this.msg) ? "【" + this.code + "】操作失败，请稍后重试" : this.msg;
    }

    public ExecuteException(int code, String msg) {
        this(code, msg, null);
    }

    public ExecuteException(int code, String msg, Throwable e) {
        super(e);
        this.code = code;
        this.msg = msg;
    }

    public ExecuteException(String code, String msg) {
        this(code, msg, null);
    }

    /**
     * The code string also becomes the exception's detail message. It is parsed when
     * Validator.isDigits accepts it: "401" gives 401, while any other string gives -10001.
     */
    public ExecuteException(String code, String msg, Throwable e) {
        super(code, e);
        this.code = Validator.isDigits(code) ? Integer.parseInt(code) : -10001;
        this.msg = msg;
    }
}
