/*
 * Wraps one shared Gson for turning objects into JSON and back, and builds key-value persistence
 * and Intent-extra reading on top of it. Every read path ends in fromJsonByType, so empty input
 * and parse errors come back as null instead of throwing.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import app.shared.KvSettings;
import app.shared.Logger;

import java.lang.reflect.Type;

/**
 * Gson 序列化工具；saveObject/loadObject 把对象以 JSON 存进 KvSettings
 */
public class JsonUtils {
    /**
     * Gson instances are thread-safe, so this single static one serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String serialize(Object obj) {
        return GSON.toJson(obj);
    }

    public static String toJson(Object obj) {
        return serialize(obj);
    }

    /**
     * Empty or malformed JSON gives null.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJsonByType(json, clazz);
    }

    public static <T> T fromJsonByType(String json, Type type) {
        // An unset key in loadObjectByType arrives here as its "" default and yields null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.error("JsonUtils", e);
            return null;
        }
    }

    public static void saveObject(Context context, String key, Object obj) {
        KvSettings.getInstance().setString(context, key, serialize(obj));
    }

    public static <T> T loadObject(Context context, String key, Class<T> clazz) {
        return loadObjectByType(context, key, clazz);
    }

    public static <T> T loadObjectByType(Context context, String key, Type type) {
        return fromJsonByType(KvSettings.getInstance().getString(context, key, ""), type);
    }

    /**
     * Reads an extra that the sender wrote with serialize.
     */
    public static <T> T getIntentObject(Intent intent, String key, Class<T> clazz) {
        // A missing extra gives a null string from getStringExtra, which fromJson turns into null.
        return intent == null ? null : fromJson(intent.getStringExtra(key), clazz);
    }
}
