/*
 * Adds fields that depend on the destination country and business type: hotTel from a fixed table
 * keyed by toCountryCode, the currency unit, and one of three logo keys. Both letter and numeric
 * codes are accepted for HK, MO and TW. The map is changed in place and returned; FuncLogoConvert
 * later copies logoTelHK or logoTelKy into logoTel.
 */
package com.elmelix.feature.pretreatment;

import android.text.TextUtils;

import java.util.Map;

public class FuncBizTypeHandle implements FuncAdapter {

    // 热线 国家---港澳台---海外
    private static final String HOT_LINE_HK = "27300273";
    private static final String HOT_LINE_MO = "28737373";
    private static final String HOT_LINE_TW = "0800088830";
    private static final String HOT_LINE_SG =  "18003111111";
    private static final String HOT_LINE_MY =  "1800183331";
    private static final String HOT_LINE_KR =  "0803931111";
    private static final String HOT_LINE_JP =  "0120683683";
    private static final String HOT_LINE_US =  "0018559011133";
    private static final String HOT_LINE_MN =  "0097677303333";
    private static final String HOT_LINE_TH =  "022951889";
    private static final String HOT_LINE_VN =  "18008110";
    private static final String HOT_LINE_AU =  "1300148168";
    private static final String HOT_LINE_RU =  "+7(800)5056318";
    private static final String HOT_LINE_CN = "95338";

    @Override
    public Map<String, Object> apply(Map<String, Object> map) {
        // toCountryCode must be a String or absent; a missing code gives the CN hotline and the
        // "USD" unit.
        String countryCode = (String)map.get("toCountryCode");
        String localHotNum = mapLocalHotelWithCountryCode(countryCode);
        map.put("hotTel",localHotNum);
        // CN gives "元", HK/852 and MO/853 give "HKD", TW/886 gives "NTD", and every other code,
        // including empty, gives "USD".
        if ("CN".equals(countryCode)) {
            map.put("unit", "元");
        }else if("HK".equals(countryCode) || "852".equals(countryCode)){
            map.put("unit", "HKD");
        }else if("MO".equals(countryCode) || "853".equals(countryCode)){
            map.put("unit", "HKD");
        }else if("TW".equals(countryCode) || "886".equals(countryCode)){
            map.put("unit", "NTD");
        }else{
            map.put("unit", "USD");
        }
        // Business type "2" takes precedence over the destination: such records get logoTelKy even
        // when sent to HK, and only HK/852 records of other types get logoTelHK.
        if(map.containsKey("businessType") &&  "2".equals((String) map.get("businessType"))) {
            map.put("logoTelKy", "logoTelKy");
        }else if(map.containsKey("toCountryCode") && ("HK".equals(map.get("toCountryCode")) || "852".equals(map.get("toCountryCode")))){
            map.put("logoTelHK", "TC/phone");
        }else{
            // Only this branch sets logoTel directly; the other two are turned into logoTel by
            // FuncLogoConvert.
            map.put("logoTel","logoTel");
        }
        return map;
    }

    /**
     * Returns the hotline constant for a country code: empty, null or unlisted codes fall back to
     * the CN line, and only HK, MO and TW also accept their numeric codes.
     */
    private String mapLocalHotelWithCountryCode(String countryCode) {

        if (TextUtils.isEmpty(countryCode)) {
            return HOT_LINE_CN;
        }

        switch (countryCode) {
            case "CN":
                return HOT_LINE_CN;

            case "HK":
            case "852":
                return HOT_LINE_HK;
            case "MO":
            case "853":
                return HOT_LINE_MO;
            case "TW":
            case "886":
                return HOT_LINE_TW;
            case "SG":
                return HOT_LINE_SG;
            case "MY":
                return HOT_LINE_MY;
            case "KR":
                return HOT_LINE_KR;
            case "JP":
                return HOT_LINE_JP;
            case "US":
                return HOT_LINE_US;
            case "MN":
                return HOT_LINE_MN;
            case "TH":
                return HOT_LINE_TH;
            case "VN":
                return HOT_LINE_VN;
            case "AU":
                return HOT_LINE_AU;
            case "RU":
                return HOT_LINE_RU;
        }
        return HOT_LINE_CN;

    }


}
