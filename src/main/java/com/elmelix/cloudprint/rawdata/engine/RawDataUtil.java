/*
 * Turns a server JSON record and a local JSON record into one JSON string for cloud printing.
 * processRawBizData merges the two maps, with a server value kept unless it is null or "" and a
 * local value added only when it is not null or "". addPreleftData then enriches the merged map in
 * a fixed order: fixed icon keys, split waybill numbers, a payment string, removal of empty lists,
 * country-dependent values and flags parsed from twoDimensionCode. imgConvert runs last, so it can
 * remap the keys added before it, and process escapes every string value before serialization. All
 * methods are static and share no state; each works only on the map it is given.
 */
package com.elmelix.cloudprint.rawdata.engine;

import android.text.TextUtils;

import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.CloudPrintUtils;
import com.elmelix.log.PrintLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; nothing here is instantiated or kept between calls.
 */
@Deprecated
public class RawDataUtil {

    private static final String TAG = "RawDataUtil-";

    /**
     * Mutates rawBizDataMap in place and returns that same map. toNameLength is read from the
     * local-data map, not from the merged one, so a toName present only in the server data counts
     * as 0.
     */
    private static Map<String, Object> addPreleftData(Map<String, Object> rawBizDataMap, AbsDataProvider provider, String templateCode, Map<String, Object> folderDataObject) {
        rawBizDataMap.put("toNameLength", "" + getToNameLen(folderDataObject));
        // Only templateCode "2" selects ZPL; any other value, null included, gives CPCL.
        String folderName = TextUtils.equals(templateCode, "2") ? "ZPL" : "CPCL";
        rawBizDataMap.put("commandType", folderName);
        rawBizDataMap.put("shouIcon", "shouIcon");
        rawBizDataMap.put("jiIcon", "jiIcon");
        rawBizDataMap.put("ziIcon", "ziIcon");
        rawBizDataMap.put("muIcon", "muIcon");
        rawBizDataMap.put("hotTelIcon", "hotTelIcon");
        rawBizDataMap.put("samsung1Icon", "samsung1Icon");
        rawBizDataMap.put("samsung2Icon", "samsung2Icon");
        rawBizDataMap.put("logoTelMo", "logoTelMo");
        rawBizDataMap.put("zhuanshuIcon", "zhuanshu");
        // codIcon and podIcon are added only when the flag is a String equal to "true" in any
        // case; "TRUE" counts, "1" does not.
        if (rawBizDataMap.containsKey("isCod")) {
            String value = (String) rawBizDataMap.get("isCod");
            if ("true".equalsIgnoreCase(value)) {
                rawBizDataMap.put("codIcon", "codIcon");
            }
        }
        if (rawBizDataMap.containsKey("isPod")) {
            String pod = (String) rawBizDataMap.get("isPod");
            if ("true".equalsIgnoreCase(pod)) {
                rawBizDataMap.put("podIcon", "podIcon");
            }
        }
        // Runs before filterEmptyArrays. A waybill number that is not 15 characters long stores a
        // null list, and that filter skips null values, so such a key stays with a null value.
        waybillNoDataConvert(rawBizDataMap);
        payMoneyConvert(rawBizDataMap);
        filterEmptyArrays(rawBizDataMap);

        blackIconConvert(rawBizDataMap);
        handleBusinessTypeData(rawBizDataMap);
        shengcangIcon(rawBizDataMap);
        markBlackBack(rawBizDataMap);
        // Must stay last: it maps the values placed by every earlier step and then chooses logoTel
        // from logoTelHK or logoTelKy.
        imgConvert(rawBizDataMap, provider);
        return rawBizDataMap;
    }


    /**
     * Copies labbleCommand into labbleCommandBlack, so that both keys can later be looked up in
     * the mapping dictionary. xbFlag is copied only for the values "1" and "2"; any other value
     * adds no key.
     */
    private static void blackIconConvert(Map<String, Object> mData) {
        if (mData.containsKey("labbleCommand")) {
            if (!TextUtils.isEmpty((String) mData.get("labbleCommand"))) {
                mData.put("labbleCommandBlack", mData.get("labbleCommand"));
            }
        }
        if (mData.containsKey("xbFlag")) {
            if (!TextUtils.isEmpty((String) mData.get("xbFlag"))) {
                String xbFlag = (String) mData.get("xbFlag");
                if ("1".equals(xbFlag) || "2".equals(xbFlag)) {
                    mData.put("xbFlagIcon", xbFlag);
                    mData.put("xbFlagBlackIcon", xbFlag);
                }
            }
        }
    }


    /**
     * 移除值为空数组的数据项
     */
    private static void filterEmptyArrays(Map<String, Object> rawBizDataMap) {
        // iterator.remove is used because removing through the map while the entrySet is being
        // iterated would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, Object>> iterator = rawBizDataMap.entrySet().iterator();
        try {
            Map.Entry<String, Object> mapEntry;
            while (iterator.hasNext()) {
                mapEntry = iterator.next();
                // Only List values that are empty are removed; null values, empty strings and
                // non-empty lists stay. Any exception is logged and leaves the removals made so
                // far in place.
                if (mapEntry != null && mapEntry.getValue() != null && mapEntry.getValue() instanceof List) {
                    List list = (List) mapEntry.getValue();
                    if (list.isEmpty()) {
                        iterator.remove();
                        PrintLogger.e("RawDataUtil-[RawDataEngine] [addPreLeftData] 移除空数组: " + mapEntry.getKey());
                    }
                }
            }
        } catch (Exception e) {
            PrintLogger.e("RawDataUtil-[RawDataEngine] [addPreLeftData] [exception: %s]", e);
        }
    }

    /**
     * 解析图片父地址
     *
     * @param jsonObject
     * @return
     */
    public static String getImgParentPath(JSONObject jsonObject) {
        // TC is checked before EN, so when both flags are "true" the result is cpclImages/TC.
        try {
            if (jsonObject.has("languageTC")) {//繁体地址
                if ("true".equalsIgnoreCase(jsonObject.optString("languageTC"))) {
                    return makeCPC("TC");
                }
            }
            if (jsonObject.has("languageEN")) {//英文地址
                if ("true".equalsIgnoreCase(jsonObject.optString("languageEN"))) {
                    return makeCPC("EN");
                }
            }
            return makeCPC("CN");                //其余给到简体
        } catch (Exception e) {
            PrintLogger.e("[云打印数据解析出错] [e]", e);
        }
        // Reached when the JSON lookups throw, for example on a null jsonObject, so every failure
        // falls back to the CN folder.
        return makeCPC("CN");
    }

    /**
     * 解析出twoDimensionCode中的K4
     *
     * @return
     */
    private static String getK4ForTwoDimensionCode(Map<String, Object> rawBizDataMap) {
        // Returns "" when the key is absent, the value is empty, or parsing fails.
        String k4 = "";
        try {
            if (!rawBizDataMap.containsKey("twoDimensionCode")) {
                return k4;
            }
            String twoDimensionCodeValue = (String) rawBizDataMap.get("twoDimensionCode");
            if (TextUtils.isEmpty(twoDimensionCodeValue)) {
                return k4;
            }
            //从 [前缀] [=] [json] 中取出json
            String json = twoDimensionCodeValue.substring(twoDimensionCodeValue.indexOf("=") + 1);
            // Everything after the first "=" is parsed; with no "=", indexOf gives -1, so the
            // whole string is parsed. Example: abc={"k4":"x"} gives "x".
            JSONObject jsonObject = new JSONObject(json);
            // getString throws when k4 is missing; the catch then logs and leaves k4 as "".
            k4 = jsonObject.getString("k4");
        } catch (Exception e) {
            PrintLogger.e("RawDataUtil-[解析升舱] [TemplateDataEngine] [getK4ForTwoDimensionCode] [Exception]", e);
        }
        return k4;
    }

    /**
     * 收件人姓名长度
     *
     * @param rawBizDataMap
     * @return
     */
    private static int getToNameLen(Map<String, Object> rawBizDataMap) {
        // A null toName gives 0. A non-String value would throw ClassCastException to the caller.
        Object toNameObj = rawBizDataMap.get("toName");
        if (toNameObj == null) {
            return 0;
        }
        return ((String) toNameObj).length();
    }

    private static void handleBusinessTypeData(Map<String, Object> mData) {
        // A missing or null toCountryCode falls through to unit USD and to the default branch of
        // mapLocalHotelWithCountryCode.
        String countryCode = (String) mData.get("toCountryCode");
        // hotTel is always written, even when there is no country code.
        mData.put("hotTel", mapLocalHotelWithCountryCode(countryCode));
        if ("CN".equals(countryCode)) {
            mData.put("unit", "元");
        } else if ("HK".equals(countryCode) || "852".equals(countryCode) || "MO".equals(countryCode) || "853".equals(countryCode)) {
            mData.put("unit", "HKD");
        } else if ("TW".equals(countryCode) || "886".equals(countryCode)) {
            mData.put("unit", "NTD");
        } else {
            mData.put("unit", "USD");
        }
        // businessType "2" takes priority over the country check. HK and 852 set logoTelHK; every
        // other case, MO included, sets logoTel.
        if (mData.containsKey("businessType") && "2".equals((String) mData.get("businessType"))) {
            mData.put("logoTelKy", "logoTelKy");
        } else if (mData.containsKey("toCountryCode")
                && ("HK".equals(mData.get("toCountryCode")) || "852".equals(mData.get("toCountryCode")))) {
            mData.put("logoTelHK", "TC/phone");
        } else {
            mData.put("logoTel", "logoTel");
        }
    }

    private static void imgConvert(Map<String, Object> mData, AbsDataProvider provider) {
        try {
            // The provider's dictionary is cast to key -> (lowercase code -> replacement). Only
            // keys of mData that have a dictionary entry are remapped.
            Map<String, HashMap<String, String>> allMapData = (Map<String, HashMap<String, String>>) provider.getMappingDic().data;
            // put is called only for keys that already exist, so the key set is not changed
            // structurally during this loop.
            for (String key : mData.keySet()) {
                HashMap<String, String> imageDic = allMapData.get(key);
                if (imageDic != null) {
                    Object object = mData.get(key);

                    if (object instanceof String) {
                        String code = (String) object;
                        if (TextUtils.isEmpty(code)) {
                            PrintLogger.d(key + " 的值为空，不做映射替换：");
                            continue;
                        }
                        // The lookup uses the lowercased value, so the dictionary keys must be
                        // lowercase. A value with no match is left unchanged.
                        String newCode = imageDic.get(code.toLowerCase());
                        if (!TextUtils.isEmpty(newCode)) {
                            mData.put(key, newCode);
                            PrintLogger.d("替换code为空的情况：" + key + " 由 " + code + " 替换成 " + newCode);
                            continue;
                        }
                        newCode = imageDic.get(((String) object).toLowerCase());
                        if (!TextUtils.isEmpty(newCode)) {
                            mData.put(key, newCode);
                        }
                    } else if (object instanceof List) {
                        try {
                            List<String> codeList = (List<String>) object;
                            if (codeList.isEmpty()) {
                                continue;
                            }
                            List<String> newImageValue = new ArrayList<>();
                            // Codes with no mapping are dropped from the new list. Example:
                            // ["A","b"] with {a:"p"} becomes ["p"].
                            for (String code : codeList) {
                                String newCode = imageDic.get(code.toLowerCase());
                                if (!TextUtils.isEmpty(newCode)) {
                                    newImageValue.add(newCode);
                                }
                            }
                            // If no code maps, the original list is kept rather than replaced by
                            // an empty one.
                            if (newImageValue.isEmpty()) {
                                continue;
                            }
                            mData.put(key, newImageValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Runs after mapping, so logoTel receives the mapped value of logoTelHK, or failing
            // that of logoTelKy. When neither is set, the logoTel from handleBusinessTypeData
            // stays.
            if (mData.containsKey("logoTelHK") && !TextUtils.isEmpty((String) mData.get("logoTelHK"))) {
                mData.put("logoTel", mData.get("logoTelHK"));
            } else if (mData.containsKey("logoTelKy") && !TextUtils.isEmpty((String) mData.get("logoTelKy"))) {
                mData.put("logoTel", mData.get("logoTelKy"));
            }
        } catch (Exception e) {
            PrintLogger.e("RawDataUtil-获取图片映射关系", e);
        }
    }

    private static void markBlackBack(Map<String, Object> mData) {
        //判断是否为反底
        String k4 = getK4ForTwoDimensionCode(mData);
        // Compares k4 with "ZT61" or "ZT77" ignoring case; isBlackBack is only ever set to "true"
        // here, never to false.
        if ("ZT61".equalsIgnoreCase(k4) || "ZT77".equalsIgnoreCase(k4)) {
            mData.put("isBlackBack", "true");
        }
    }

    /**
     * 拼接图片父地址
     *
     * @param language 语言
     * @return
     */
    private static String makeCPC(String language) {
        // On Android File.separator is "/", so "CN" gives cpclImages/CN.
        return "cpclImages" + File.separator + language;
    }

    /**
     * 根据国家编码获取当地客服热线
     */
    private static String mapLocalHotelWithCountryCode(String countryCode) {
        // Empty or null codes and any code not listed return the same value as "CN". The numeric
        // forms 852, 853 and 886 share values with HK, MO and TW.
        if (TextUtils.isEmpty(countryCode)) {
            return "95338";
        }
        switch (countryCode) {
            case "MN":
                return "0097677303333";
            case "CN":
                return "95338";
            case "US":
                return "0018559011133";
            case "HK":
            case "852":
                return "27300273";
            case "MO":
            case "853":
                return "28737373";
            case "MY":
                return "1800183331";
            case "SG":
                return "18003111111";
            case "TW":
            case "886":
                return "0800088830";
            case "JP":
                return "0120683683";
            case "KR":
                return "0803931111";
            case "AU":
                return "1300148168";
            case "TH":
                return "022951889";
            case "VN":
                return "18008110";
            case "RU":
                return "+7(800)5056318";
            default:
                return "95338";
        }
    }

    private static void payMoneyConvert(Map<String, Object> mData) {
        String payment = (String) mData.get("payment");
        String costTotal = (String) mData.get("costTotal");
        // A non-empty costTotal is appended only for those two payment values. Example: 到付 with
        // costTotal "12" gives 到付:12; 寄付现结 becomes 寄付:12.
        if ("到付".equals(payment) && !TextUtils.isEmpty(costTotal)) {
            payment = "到付:" + costTotal;
        } else if ("寄付现结".equals(payment) && !TextUtils.isEmpty(costTotal)) {
            payment = "寄付:" + costTotal;
        }
        // payMoney is always written; with no payment it holds null, and otherwise it holds
        // payment unchanged.
        mData.put("payMoney", payment);
    }

    /**
     * 对原始数据（业务数据）做转义处理，每个值的每种字符都转义
     *
     * @param data 原始数据
     */
    public static void process(Map<String, Object> data) {
        // Non-String values such as lists and numbers are left unescaped. A failure on one entry
        // is logged and the loop moves on to the next entry.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            try {
                if (entry.getValue() instanceof String) {
                    // Every kind of character is escaped, backslashes first so that the escapes
                    // added after them are not doubled. For example, a\b"c becomes a\\b\"c. Each
                    // put replaces the value of a key that already exists, so the map's structure
                    // is unchanged, the entrySet iteration keeps going and entry.getValue() returns
                    // the value escaped so far.
                    if (((String) entry.getValue()).contains("\\")) {
                        String value = ((String) entry.getValue()).replace("\\", "\\\\");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\"")) {
                        String value = ((String) entry.getValue()).replace("\"", "\\\"");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("/")) {
                        String value = ((String) entry.getValue()).replace("/", "\\/");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\n")) {
                        String value = ((String) entry.getValue()).replace("\n", "\\n");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\b")) {
                        String value = ((String) entry.getValue()).replace("\b", "\\b");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\f")) {
                        String value = ((String) entry.getValue()).replace("\f", "\\f");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\r")) {
                        String value = ((String) entry.getValue()).replace("\r", "\\r");
                        data.put(entry.getKey(), value);
                    }
                    if (((String) entry.getValue()).contains("\t")) {
                        String value = ((String) entry.getValue()).replace("\t", "\\t");
                        data.put(entry.getKey(), value);
                    }
                }
            } catch (Exception e) {
                PrintLogger.e("[云打印数据转义失败] [Exception = %s]", e);
            }
        }
    }

    /**
     * Returns "" when either input is null or empty, without parsing anything. Parsing failures
     * surface through the declared JSONException.
     */
    public static String processRawBizData(String serverJsonData, String localJsonData, AbsDataProvider provider, String templateCode) throws JSONException {
        if (TextUtils.isEmpty(serverJsonData) || TextUtils.isEmpty(localJsonData)) {
            return "";
        }
        Map<String, Object> rawBizDataMap = CloudPrintDataUtils.jsonToObjectHashMap(serverJsonData);
        Map<String, Object> folderDataMap = CloudPrintDataUtils.jsonToObjectHashMap(localJsonData);
        // Example: server {a:"", b:"x"} and local {a:"y", b:"z", c:""} merge to {a:"y", b:"x"}.
        // The local c is skipped because it is empty.
        for (Map.Entry<String, Object> entry : folderDataMap.entrySet()) {
            if (rawBizDataMap.containsKey(entry.getKey())) {
                Object serverValue = rawBizDataMap.get(entry.getKey());
                if (serverValue != null && !"".equals(serverValue)) {
                    continue;
                }
            }
            if (entry.getValue() != null && !"".equals(entry.getValue())) {
                rawBizDataMap.put(entry.getKey(), entry.getValue());
            }
        }
        // Enrichment runs before escaping, so values added or remapped there are escaped as well.
        Map<String, Object> finalData = addPreleftData(rawBizDataMap, provider, templateCode, folderDataMap);
        process(finalData);
        return CloudPrintDataUtils.mapObj2Json(finalData);
    }


    /**
     * 升舱的标识
     *
     * @param mData
     */
    private static void shengcangIcon(Map<String, Object> mData) {
        // Parses twoDimensionCode on its own, separately from markBlackBack. Both shengcang keys
        // are added only when k4 equals "T4", ignoring case.
        String k4 = getK4ForTwoDimensionCode(mData);
        if ("T4".equalsIgnoreCase(k4)) {
            mData.put("shengcangIcon", "shengcangIcon");
            mData.put("shengcangBlackIcon", "shengcangBlackIcon");
        }
    }

    /**
     * 15位运单号转数组
     *
     * @param waybillNo 原始运单号
     * @return
     */
    private static List<String> waybillNo2Array(String waybillNo) {
        // Only 15-character numbers are split; any other length, null or empty gives null.
        if (!TextUtils.isEmpty(waybillNo) && waybillNo.length() == 15) {
            try {
                // Splits the number into parts of 2, 3, 3, 3 and 4 characters. Example:
                // 123456789012345 becomes [12, 345, 678, 901, 2345].
                List<String> list = new ArrayList<>(5);
                list.add(waybillNo.substring(0, 2));
                list.add(waybillNo.substring(2, 5));
                list.add(waybillNo.substring(5, 8));
                list.add(waybillNo.substring(8, 11));
                list.add(waybillNo.substring(11, 15));
                return list;
            } catch (Exception e) {
                PrintLogger.d(String.format("[运单转数组失败] [TemplateDataEngine] [waybillNo2Array] [waybillNo = %s, Exception = %s]", waybillNo, e.getLocalizedMessage()));
            }
        }
        return null;
    }

    /**
     * 主运单号、分运单号、回单号转数组
     */
    private static void waybillNoDataConvert(Map<String, Object> rawBizDataMap) {
        // Each of the three numbers is handled only when present and non-empty. Each gets a
        // formatted Blank key and a List key, and the List key holds null when the length is not
        // 15.
        if (rawBizDataMap.containsKey("masterWaybillNo")) {
            if (!TextUtils.isEmpty((String) rawBizDataMap.get("masterWaybillNo"))) {
                rawBizDataMap.put("masterWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) rawBizDataMap.get("masterWaybillNo")));
                rawBizDataMap.put("masterWaybillNoList", waybillNo2Array((String) rawBizDataMap.get("masterWaybillNo")));
            }
        }
        if (rawBizDataMap.containsKey("branchWaybillNo") && !TextUtils.isEmpty((String) rawBizDataMap.get("branchWaybillNo"))) {
            rawBizDataMap.put("branchWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) rawBizDataMap.get("branchWaybillNo")));
            rawBizDataMap.put("branchWaybillNoList", waybillNo2Array((String) rawBizDataMap.get("branchWaybillNo")));
        }
        if (rawBizDataMap.containsKey("backWaybillNo") && !TextUtils.isEmpty((String) rawBizDataMap.get("backWaybillNo"))) {
            rawBizDataMap.put("backWaybillNoBlank", CloudPrintUtils.formatBillNumber((String) rawBizDataMap.get("backWaybillNo")));
            rawBizDataMap.put("backWaybillNoList", waybillNo2Array((String) rawBizDataMap.get("backWaybillNo")));
        }
    }
}
