package com.elmelix.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.e_2;
import com.google.gson.f_2;
import com.google.gson.k;
import com.google.gson.n;
import com.google.gson.t.a;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * fastjson JSON serialises the lists, and the shared static gson handles most other conversions.
 * The map helpers and bean2JsonOfDate create a new instance on every call instead.
 */
public class GsonUtils {
    static e_2 gson;
    static {
        f_2 gsonBuilder = new f_2();
        gsonBuilder.c();
        gson = gsonBuilder.b();
    }

    public static <T> String array2Json(List<T> list) {
        return JSON.toJSONString(list);
    }

    public static <T> String arrayToJson(List<T> list, Class<T> cls) {

        return  JSON.toJSONString(list);
    }

    public static String bean2Json(Object obj) {
        return gson.t(obj);
    }

    /**
     * Uses an instance built per call from a new f_2 given the pattern "yyyy-MM-dd HH:mm:ss", not
     * the shared gson.
     */
    public static String bean2JsonOfDate(Object obj) {
        return getGson().t(obj);
    }

    private static e_2 getGson() {
        f_2 gsonBuilder = new f_2();
        gsonBuilder.d("yyyy-MM-dd HH:mm:ss");
        return gsonBuilder.b();
    }

    /**
     * Null or empty json gives an empty list, never null. When el.f() holds, one element is added.
     * When el.d() holds, one element is added per item yielded by a(). Input matching neither also
     * gives an empty list.
     */
    public static <T> List<T> json2Array(String json, Class<T> cls) {
        List<T> resultList = new ArrayList<T>();
        n parser = new n();
        n jsonParserTemp = new n();
        if (!StringUtil.isEmpty(json)) {
            k el = parser.c(json);
            if (el.f()) {
                k jsonobjects = jsonParserTemp.c(json);
                T t = gson.g(jsonobjects, cls);
                resultList.add(t);
            } else if (el.d()) {
                String jsonString = el.toString();
                k jsonArray = jsonParserTemp.c(jsonString);
                Iterator<k> iterator = jsonArray.a().iterator();
                while (iterator.hasNext()) {
                    k jsonobjects = iterator.next();
                    T t = gson.g(jsonobjects, cls);
                    resultList.add(t);
                }
            }
        }

        return resultList;
    }


    /**
     * Same rules as json2Array, but typed as ArrayList.
     */
    public static <T> ArrayList<T> json2ArrayList(String json, Class<T> cls) {
        ArrayList<T> resultList = new ArrayList<T>();
        n parser = new n();
        n jsonParserTemp = new n();
        if (!StringUtil.isEmpty(json)) {
            k el = parser.c(json);
            if (el.f()) {
                k jsonobjects = jsonParserTemp.c(json);
                T t = gson.g(jsonobjects, cls);
                resultList.add(t);
            } else if (el.d()) {
                String jsonString = el.toString();
                k jsonArray = jsonParserTemp.c(jsonString);
                Iterator<k> iterator = jsonArray.a().iterator();
                while (iterator.hasNext()) {
                    k jsonobjects = iterator.next();
                    T t = gson.g(jsonobjects, cls);
                    resultList.add(t);
                }
            }
        }

        return resultList;
    }

    public static <T> T json2Bean(String json, Class<T> cls) {
        return gson.k(json, cls);
    }

    public static <T> List<T> json2Array(String json, a<List<T>> cls) {
        return gson.l(json, cls.getType());
    }

    /**
     * Returns null, not an empty map, for null or empty input.
     */
    public static Map<String, Object> json2MapObj(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            e_2 gson = new e_2();
            Map<String, Object> retMap = gson.k(json, Map.class);
            return retMap;
        }
    }


    /**
     * A null map yields "" rather than the text "null"; the two methods below follow the same
     * rule.
     */
    public static String mapObj2Json(Map<String, Object> map) {
        if (map == null) {
            return "";
        }
        e_2 gson = new e_2();
        return gson.t(map);
    }

    public static String mapStr2Json(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        e_2 gson = new e_2();
        return gson.t(map);
    }

    public static String mapInteger2Json(Map<String, Integer> map) {
        if (map == null) {
            return "";
        }
        e_2 gson = new e_2();
        return gson.t(map);
    }

    /**
     * Unlike mapObj2Json, there is no null check and the shared gson is used.
     */
    public static String objectMap2Json(Map<String, Object> map) {
        return gson.t(map);
    }

    public static String stringMap2Json(Map<String, String> map) {
        return gson.t(map);
    }
    public static <T> String array2Json(List<T> list, Class<T> cls) {

        return JSON.toJSONString(list);
    }

    /**
     * A null result from l is replaced by an empty map, so callers never get null.
     */
    public static HashMap<String, Object> jsonToObjectHashMap(String Json) {
        Type typeOfHashMap = new a<HashMap<String, Object>>() {
        }.getType();
        HashMap<String, Object> json2HashMap = gson.l(Json, typeOfHashMap);
        if(json2HashMap == null) {
            json2HashMap = new HashMap<String, Object>();
        }
        return json2HashMap;
    }

    public static HashMap<String, String> jsonToStringHashMap(String Json) {
        Type typeOfHashMap = new a<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> json2HashMap = gson.l(Json, typeOfHashMap);
        if(json2HashMap == null) {
            json2HashMap = new HashMap<String, String>();
        }
        return json2HashMap;
    }
}
