/*
 * Converts beans, lists and maps to and from JSON text through fastjson, with org.json used to
 * validate map input.
 */
package com.elmelix.common.util;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPrintDataUtils {
    public static String bean2Json(Object obj) {
        return JSON.toJSONString(obj);
    }


    public static <T> List<T> json2Array(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
    public static <T> T json2Bean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
    public static HashMap<String, Object> jsonToObjectHashMap(String Json) throws JSONException {
        // Parsing with org.json first means malformed text throws JSONException before fastjson
        // sees it. The re-serialized text is then read into a raw HashMap.
        JSONObject jsonObject = new JSONObject(Json);
        String json = jsonObject.toString();
        HashMap<String, Object> map = JSON.parseObject(json, HashMap.class);
        // A null parse result becomes an empty map, so callers never receive null.
        if (map == null) {
            map = new HashMap<String, Object>();
        }
        return map;
    }
    public static String mapObj2Json(Map<String, Object> map) {
        // A null map yields "" rather than the text "null".
        if (map == null) {
            return "";
        }
        return bean2Json(map);
    }
}
