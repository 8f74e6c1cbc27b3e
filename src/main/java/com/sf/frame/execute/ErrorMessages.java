/*
 * Turns request status codes into user-facing messages. A fixed table covers common HTTP statuses
 * and one internal code. getMessage falls back to messages chosen by status range when a code is
 * not in the table.
 */
package com.sf.frame.execute;

import android.util.SparseArray;

import java.net.HttpURLConnection;

public class ErrorMessages {
    /**
     * Filled once by the static block below and keyed by int code. containsCode and getMessage
     * both read this shared table.
     */
    public final static SparseArray<String> messages = new SparseArray<>();

    static {
        messages.put(HttpURLConnection.HTTP_OK, "请求成功【" + HttpURLConnection.HTTP_OK + "】");
        messages.put(HttpURLConnection.HTTP_UNAUTHORIZED, "服务器接口不存在，请联系相关人员处理【" + HttpURLConnection.HTTP_UNAUTHORIZED + "】");
        messages.put(HttpURLConnection.HTTP_FORBIDDEN, "服务器接口不存在，请联系相关人员处理【" + HttpURLConnection.HTTP_FORBIDDEN + "】");
        messages.put(HttpURLConnection.HTTP_NOT_FOUND, "服务器接口不存在，请联系相关人员处理【" + HttpURLConnection.HTTP_NOT_FOUND + "】");

        messages.put(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "当前网络异常，请重试【" + HttpURLConnection.HTTP_CLIENT_TIMEOUT + "】");
        messages.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, "当前网络异常，请稍后重试【" + HttpURLConnection.HTTP_GATEWAY_TIMEOUT + "】");

        messages.put(HttpURLConnection.HTTP_INTERNAL_ERROR, "服务器接口内部错误，请稍后重试【" + HttpURLConnection.HTTP_INTERNAL_ERROR + "】");
        messages.put(HttpURLConnection.HTTP_BAD_GATEWAY, "服务器接口内部错误，请稍后重试【" + HttpURLConnection.HTTP_BAD_GATEWAY + "】");
        messages.put(HttpURLConnection.HTTP_UNAVAILABLE, "服务器接口内部错误，请稍后重试【" + HttpURLConnection.HTTP_UNAVAILABLE + "】");

        messages.put(-10001, "接口请求失败，请稍后重试");
    }

    /**
     * Order matters here. An exact table entry wins first, then the ranges 300–399, 400–499 (plus
     * 221) and 500–599, then a generic message. Most fallbacks append the code in brackets. For
     * example, 302 is not in the table, so it gets the redirect message ending in 【302】.
     */
    public static String getMessage(int code) {
        if (containsCode(code)) {
            return messages.get(code);
        } else if (code >= HttpURLConnection.HTTP_MULT_CHOICE && code < HttpURLConnection.HTTP_BAD_REQUEST) {
            return "服务器接口重定向异常，请联系相关人员处理【" + code + "】";
        } else if ((code >= HttpURLConnection.HTTP_BAD_REQUEST && code < HttpURLConnection.HTTP_INTERNAL_ERROR) || code == 221) {

            // Within the 400 range, 400 and 221 get fixed messages with no code appended. Other
            // codes, such as 418, get the generic network message with 【418】.
            if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
                return "系统时间与服务器时间不相等，请调整系统时间";
            } else if (code == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                return "网络异常，请检查网络连接";
            } else if (code == 221){
                return "wifi信号异常，请检查后重试";
            }
            return "网络异常,请检查后重试【" + code + "】";
        } else if (code >= HttpURLConnection.HTTP_INTERNAL_ERROR && code < 600) {
            return "服务器接口内部错误，请稍后重试【" + code + "】";
        } else {
            return "操作发送未知异常，请稍后重试【" + code + "】";
        }
    }

    public static boolean containsCode(int code) {
        // SparseArray.indexOfKey returns a negative index when the key is absent.
        return messages.indexOfKey(code) >= 0;
    }
}
