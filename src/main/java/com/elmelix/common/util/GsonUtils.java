/*
 * JSON helpers built on Gson and fastjson. Bean, map and parsing methods mostly use one shared
 * Gson with HTML escaping turned off. The Map-typed mapObj2Json, mapStr2Json and mapInteger2Json
 * create a default Gson per call, so their output escapes HTML characters. The date variant builds
 * its own dated Gson per call. List serialization goes through fastjson, so its output follows
 * fastjson's rules rather than the shared Gson's.
 */
package com.elmelix.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /**
     * Created once in the static block and shared by all methods that do not build their own
     * instance.
     */
    static Gson gson;
    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Keeps characters such as <, > and = unescaped in all output from the shared instance.
        gsonBuilder.disableHtmlEscaping();
        gson = gsonBuilder.create();
    }

    /**
     * This and the other list serializers all use fastjson.
     */
    public static <T> String array2Json(List<T> list) {
        return JSON.toJSONString(list);
    }

    public static <T> String arrayToJson(List<T> list, Class<T> cls) {

        return  JSON.toJSONString(list);
    }

    /**
     * Output comes from the shared instance, so HTML characters are not escaped.
     */
    public static String bean2Json(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Uses an instance built per call from a new GsonBuilder given the pattern "yyyy-MM-dd HH:mm:ss", not
     * the shared gson.
     */
    public static String bean2JsonOfDate(Object obj) {
        return getGson().toJson(obj);
    }

    private static Gson getGson() {
        // A new builder is created on every call; nothing is cached.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return gsonBuilder.create();
    }

    /**
     * Null or empty json gives an empty list, never null. When el.isJsonObject() holds, one element is added.
     * When el.isJsonArray() holds, one element is added per item yielded by getAsJsonArray(). Input matching neither also
     * gives an empty list.
     */
    public static <T> List<T> json2Array(String json, Class<T> cls) {
        List<T> resultList = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        JsonParser jsonParserTemp = new JsonParser();
        if (!StringUtil.isEmpty(json)) {
            // Malformed text throws a Gson parse exception to the caller.
            JsonElement el = parser.parse(json);
            if (el.isJsonObject()) {
                JsonElement jsonobjects = jsonParserTemp.parse(json);
                T t = gson.fromJson(jsonobjects, cls);
                resultList.add(t);
            } else if (el.isJsonArray()) {
                String jsonString = el.toString();
                // The array is re-parsed from its own text, then each element is converted
                // separately with cls.
                JsonElement jsonArray = jsonParserTemp.parse(jsonString);
                Iterator<JsonElement> iterator = jsonArray.getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonElement jsonobjects = iterator.next();
                    T t = gson.fromJson(jsonobjects, cls);
                    resultList.add(t);
                }
            }
        }

        return resultList;
    }


    /**
     * Same parsing as the Class-based json2Array, but the declared return type is ArrayList.
     */
    public static <T> ArrayList<T> json2ArrayList(String json, Class<T> cls) {
        ArrayList<T> resultList = new ArrayList<T>();
        JsonParser parser = new JsonParser();
        JsonParser jsonParserTemp = new JsonParser();
        if (!StringUtil.isEmpty(json)) {
            JsonElement el = parser.parse(json);
            if (el.isJsonObject()) {
                JsonElement jsonobjects = jsonParserTemp.parse(json);
                T t = gson.fromJson(jsonobjects, cls);
                resultList.add(t);
            } else if (el.isJsonArray()) {
                String jsonString = el.toString();
                JsonElement jsonArray = jsonParserTemp.parse(jsonString);
                Iterator<JsonElement> iterator = jsonArray.getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonElement jsonobjects = iterator.next();
                    T t = gson.fromJson(jsonobjects, cls);
                    resultList.add(t);
                }
            }
        }

        return resultList;
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        // Gson returns null for null or empty input here.
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> json2Array(String json, TypeToken<List<T>> cls) {
        // Parses the whole text as one list of the token's type. Unlike the Class-based overload,
        // a lone object is not wrapped into a list.
        return gson.fromJson(json, cls.getType());
    }

    public static Map<String, Object> json2MapObj(String json) {
        // Empty input gives null here, unlike jsonToObjectHashMap's empty map.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            // A default Gson reading into a raw Map turns JSON numbers into Double.
            return gson.fromJson(json, Map.class);
        }
    }


    public static String mapObj2Json(Map<String, Object> map) {
        // A null map gives "". The per-call default Gson escapes HTML characters, unlike the
        // shared instance.
        if (map == null) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static String mapStr2Json(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static String mapInteger2Json(Map<String, Integer> map) {
        if (map == null) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static String objectMap2Json(Map<String, Object> map) {
        // No null check, so a null map serializes as "null" through the shared instance.
        return gson.toJson(map);
    }

    public static String stringMap2Json(Map<String, String> map) {
        return gson.toJson(map);
    }
    public static <T> String array2Json(List<T> list, Class<T> cls) {

        return JSON.toJSONString(list);
    }

    /**
     * A null result from fromJson is replaced by an empty map, so callers never get null.
     */
    public static HashMap<String, Object> jsonToObjectHashMap(String Json) {
        Type typeOfHashMap = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Values typed as Object come back as Gson's defaults, with numbers as Double and nested
        // objects as maps.
        HashMap<String, Object> json2HashMap = gson.fromJson(Json, typeOfHashMap);
        if(json2HashMap == null) {
            json2HashMap = new HashMap<String, Object>();
        }
        return json2HashMap;
    }

    public static HashMap<String, String> jsonToStringHashMap(String Json) {
        Type typeOfHashMap = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // A null result is replaced by an empty map in the same way as jsonToObjectHashMap.
        HashMap<String, String> json2HashMap = gson.fromJson(Json, typeOfHashMap);
        if(json2HashMap == null) {
            json2HashMap = new HashMap<String, String>();
        }
        return json2HashMap;
    }
}
