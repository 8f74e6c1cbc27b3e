/*
 * Copies logoTelHK, or else logoTelKy, into logoTel when it is a non-empty String, then turns the
 * whole map into a JSON string with CloudPrintDataUtils, which is the step's result.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintDataUtils;

import io.reactivex.annotations.NonNull;

import java.util.Map;

/**
 * LOGO替换
 */
public class FuncLogoConvert implements Function<Map<String, Object>, String> {


    @Override
    public String apply(@NonNull Map<String, Object> map) {

        if(map.containsKey("logoTelHK") && !TextUtils.isEmpty((String)map.get("logoTelHK"))) {
            map.put("logoTel",map.get("logoTelHK"));
        }else if(map.containsKey("logoTelKy") && !TextUtils.isEmpty((String)map.get("logoTelKy"))) {
            map.put("logoTel",map.get("logoTelKy"));
        }
        return CloudPrintDataUtils.mapObj2Json(map);
    }
}
