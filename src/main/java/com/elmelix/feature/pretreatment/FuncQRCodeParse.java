/*
 * Reads a k4 code from the JSON inside twoDimensionCode, then adds icon and black-back flags to
 * the same map that it returns.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.log.PrintLogger;

import io.reactivex.annotations.NonNull;

import java.util.Map;

import org.json.JSONObject;

public class FuncQRCodeParse implements FuncAdapter {
    private static final String TAG = "FuncQRCodeParse-";

    /**
     * Parses the text after the first '='; with no '=' indexOf gives -1, so the whole string is
     * parsed. A missing key, empty text, bad JSON or a missing k4 all give "", and exceptions are
     * only logged.
     */
    private static String getK4ForTwoDimensionCode(Map<String, Object> map) {
        try {
            if (map.containsKey("twoDimensionCode")) {
                String twoDimensionCode = (String) map.get("twoDimensionCode");
                if (TextUtils.isEmpty(twoDimensionCode)) {
                    return "";
                }
                String jsonStr = twoDimensionCode.substring(twoDimensionCode.indexOf("=") + 1);
                JSONObject jsonObject = new JSONObject(jsonStr);
                return jsonObject.getString("k4");
            } else {
                return "";
            }
        } catch (Exception e) {
            PrintLogger.e(TAG + "[解析升舱] [TemplateDataEngine] [getK4ForTwoDimensionCode] [Exception]", e);
        }
        return "";
    }

    private static void markBlackBack(Map<String, Object> map, String k4) {
        // Matching ignores case, so "zt61" also sets the flag; an empty k4 matches nothing and
        // leaves the map unchanged.
        if ("ZT61".equalsIgnoreCase(k4) || "ZT77".equalsIgnoreCase(k4)) {
            map.put("isBlackBack", "true");
        }
    }

    private static void shengcangIcon(Map<String, Object> map, String k4) {
        if ("T4".equalsIgnoreCase(k4)) {
            map.put("shengcangIcon", "shengcangIcon");
            map.put("shengcangBlackIcon", "shengcangBlackIcon");
        }
    }

    @Override
    public Map<String, Object> apply(@NonNull Map<String, Object> map) {
        // Both markers read the same k4, so their order doesn't change the result.
        String k4 = getK4ForTwoDimensionCode(map);
        shengcangIcon(map, k4);
        markBlackBack(map, k4);
        return map;
    }
}
