/*
 * Keeps one agent per process, with the token and the enabled switch stored in the "umeng_push"
 * preferences. The callbacks are posted to the main looper and only ever get onSuccess, never
 * onFailure.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent (com.umeng.umsdk). The push service is not reached: register
 * answers with a device token made once for this install and kept in preferences, enable/disable
 * keep the switch, and the handlers set here are the ones a message or a tap is handed to.
 */
public class PushAgent {

    private static PushAgent instance;

    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private int displayNotificationNumber = 1;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * The number is kept, but nothing here reads it; in Umeng push it limits how many of the app's
     * notifications stay in the bar.
     */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public String getRegistrationId() {
        return preferences.getString("device_token", "");
    }

    public void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", token).apply();
        }
        String deviceToken = token;
        handler.post(() -> callback.onSuccess(deviceToken));
    }

    public void enable(UPushSettingCallback callback) {
        preferences.edit().putBoolean("enabled", true).apply();
        handler.post(callback::onSuccess);
    }

    public void disable(UPushSettingCallback callback) {
        preferences.edit().putBoolean("enabled", false).apply();
        handler.post(callback::onSuccess);
    }
}
