/*
 * Turns the JSON an SDK reports after a successful print into report records and posts them,
 * signed, to the URL from ApiConfig.getBuriedpointURL. burdened walks the templateDatas array,
 * merges entries that share a key built from the template code and three waybill numbers into one
 * record, and passes the resulting list to burdenedRequest. burdenedRequest wraps the list under
 * "datas", signs the body and sends it as a POST. Results reach the optional BurdenedListener:
 * errors carry a code and, for signing or network failures, the records that were meant to be
 * sent. When parsing produces no records, no request is made and no callback fires.
 */
package com.elmelix.update;

import com.alibaba.fastjson.JSON;
import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.GsonUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.model.ApiConfig;
import com.elmelix.model.CloudClientUrl;
import com.elmelix.model.DataFetcher;
import com.elmelix.model.Headers;
import com.elmelix.update.request.APIContentLoader;
import com.elmelix.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class BurdenedManager {
    private static final String TAG = "BurdenedManager-";

    //参数错误
    public static final String ERR_CODE_OTHER = "1001";
    // 请求失败
    public static final String ERR_CODE_REQUEST = "1002";

    /**
     * May stay null; every callback is then dropped. It is read when a callback fires, so a
     * listener set after the call still receives the asynchronous network result.
     */
    private BurdenedListener mBurdenedListener;

    /**
     * sendDatas is null for input and parse errors and holds the built records for signing and
     * request errors, so a caller can resend them.
     */
    private void buildFailListener(String errCode, String errMesage, List<Map<String, Object>> sendDatas) {
        if (mBurdenedListener != null) {
            mBurdenedListener.onBurdenedFail(errCode, errMesage, sendDatas);
        }
    }

    private void buildSuccessListener() {
        if (mBurdenedListener != null) {
            mBurdenedListener.onBurdenedSuccess();
        }
    }

    /**
     * 获取当前时间
     */
    private static String getNowTime() {
        // Pins the time zone to GMT+8 whatever the device zone is, so the result looks like
        // "yyyy-MM-dd HH:mm:ss" in that zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * @param sysCode            系统编号
     * @param burdenedDataJson   sdk打印成功后回调的所有数据的json字符串
     * @param templateVersion    个人模板版本号
     * @param burdenedContentMap sdk外部额外埋点数据内容，可以为null. key:个人模板编号+主单号+分单号+签回单号，里面的map数据将直接放到extJson中
     */
    public void burdened(String sysCode, String burdenedDataJson, String templateVersion, Map<String, String> burdenedContentMap) {
        // Null or empty input reports 1001 with no records and returns before any parsing.
        if (StringUtil.isEmpty(burdenedDataJson)) {
            buildFailListener(ERR_CODE_OTHER, "埋点内容为空", null);
            return;
        }
        // Taken once, so every record in one call shares the same printDateTime.
        String printTime = getNowTime();
        List<Map<String, Object>> sendDatas = new ArrayList<>();
        // Keyed by the composite key, so repeated print entries collapse into one record; because
        // it is a HashMap, the records are sent in no fixed order.
        Map<String, Map<String, Object>> cache = new HashMap<>();
        try {
            JSONObject rootJobj = new JSONObject(burdenedDataJson);
            // optJSONArray gives null when templateDatas is missing, and an empty array gives no
            // records; in both cases nothing is sent and no listener is called.
            JSONArray allPrintJarray = rootJobj.optJSONArray("templateDatas");
            if (allPrintJarray != null && allPrintJarray.length() > 0) {
                for (int i = 0; i < allPrintJarray.length(); i++) {
                    JSONObject onePrintJobj = allPrintJarray.optJSONObject(i);
                    JSONObject threeCodeJobj;
                    // individualDataBean may arrive either as an embedded JSON string or as a
                    // nested object. If the key is absent, get throws, and the outer catch reports
                    // it as a parse error.
                    if (onePrintJobj.get("individualDataBean") instanceof String) {
                        threeCodeJobj = new JSONObject(onePrintJobj.optString("individualDataBean"));
                    } else {
                        threeCodeJobj = onePrintJobj.optJSONObject("individualDataBean");
                    }
                    String masterWaybillNo = threeCodeJobj.optString("masterWaybillNo");
                    String branchWaybillNo = threeCodeJobj.optString("branchWaybillNo");
                    String backWaybillNo = threeCodeJobj.optString("backWaybillNo");
                    String templateCode = onePrintJobj.optString("templateCode");
                    // Also the lookup key into burdenedContentMap. Example: templateCode "T1",
                    // master "M1", empty branch and back give "T1M1".
                    String key = templateCode + masterWaybillNo + branchWaybillNo + backWaybillNo;
                    String burdenedContent = "";
                    if (burdenedContentMap != null && burdenedContentMap.containsKey(key)) {
                        burdenedContent = burdenedContentMap.get(key);
                    }
                    // For a repeated key, only the areas value is merged, comma-separated.
                    // Example: stored "A" plus new "B" gives "A,B"; stored "" plus "B" gives "B"
                    // with no leading comma. The other fields keep the values from the first
                    // entry.
                    if (cache.containsKey(key)) {
                        Map<String, Object> mapTmp = cache.get(key);
                        Map<String, Object> extdatamap = (Map) mapTmp.get("extJson");
                        String areas = (String) extdatamap.get("areas");
                        if (!StringUtil.isEmpty(areas)) {
                            areas += ",";
                        }
                        extdatamap.put("areas", areas + onePrintJobj.optString("areas"));
                    } else {
                        Map<String, Object> oneData = new HashMap<>();
                        oneData.put("dataId", StringUtils.getUUID());
                        oneData.put("masterWaybillNo", masterWaybillNo);
                        oneData.put("branchWaybillNo", branchWaybillNo);
                        oneData.put("backWaybillNo", backWaybillNo);
                        oneData.put("templateCode", templateCode);
                        oneData.put("clientSysCode", sysCode);
                        oneData.put("monthlyCard", threeCodeJobj.optString("monthlyCount"));
                        oneData.put("sdkType", "appsdk");
                        oneData.put("printDateTime", printTime);
                        oneData.put("employeeNo", threeCodeJobj.optString("pickupEmpNo"));
                        oneData.put("document", threeCodeJobj.optString("buriedPointExtJson"));
                        Map<String, Object> extdatamap = new HashMap<>();
                        extdatamap.put("templateVersion", templateVersion);
                        extdatamap.put("printerModel", rootJobj.optString("printerType"));//此处采取打印成功回调数据中的打印机型号
                        extdatamap.put("sdkVersion", StringUtils.SDK_VERSION);//此处传入固定的sdk版本号
                        extdatamap.put("areas", onePrintJobj.optString("areas"));
                        extdatamap.put("platformType", "android");
                        // Extra content must be a JSON object of strings. putAll lets its entries
                        // overwrite the defaults above, for example areas or platformType. A parse
                        // failure is ignored, and the record is still sent without the extras.
                        if (!StringUtil.isEmpty(burdenedContent)) {
                            try {
                                HashMap<String, String> datas = GsonUtils.jsonToStringHashMap(burdenedContent);
                                if (datas != null && datas.size() > 0) {
                                    extdatamap.putAll(datas);
                                }
                            } catch (Exception ex) {
                            }
                        }
                        oneData.put("extJson", extdatamap);
                        cache.put(key, oneData);
                    }
                }
            }
            // Flattens the merged records into the list that is sent.
            Set<String> keys = cache.keySet();
            if (keys != null) {
                for (Object temKey : keys) {
                    sendDatas.add(cache.get(temKey));
                }
            }
            // An empty list skips the request, so neither listener method is called.
            if (sendDatas.size() > 0) {
                burdenedRequest(sysCode, sendDatas);
            }
        } catch (Exception e) {
            e.printStackTrace();
            buildFailListener(ERR_CODE_OTHER, "外部传入数据 JSON 解析异常", null);
        }
    }

    /**
     * @param sysCode  系统编号
     * @param datas 埋点数据集合
     */
    public void burdenedRequest(String sysCode, List<Map<String, Object>> datas) {
        // The endpoint receives {"datas":[...]}, and that exact serialized string is what gets
        // signed.
        Map<String, Object> sendData = new HashMap<>();
        sendData.put("datas", datas);
        String body = JSON.toJSONString(sendData);
        PrintLogger.d(TAG + "埋点请求body：" + body);
        if (StringUtil.isEmpty(body)) {
            return;
        }
        APIContentLoader execute = new APIContentLoader();
        String buriedpointURL = ApiConfig.getBuriedpointURL();
        PrintLogger.d(TAG + "埋点请求接口：" + buriedpointURL);
        // The millisecond timestamp is signed together with the exact body, using the app key for
        // sysCode. If signing throws, the report fails and no request is sent.
        String reqTime = String.valueOf(System.currentTimeMillis());
        String signature = "";
        try {
            signature = StringUtils.signature(body, reqTime, InitConfig.getAppKey(sysCode));
        } catch (Exception e) {
            e.printStackTrace();
            buildFailListener(ERR_CODE_OTHER, "埋点请求签名失败", datas);
            return;
        }
        // reqTime must be the same string that was signed, or the signature will not match.
        Headers headers = new Headers.Builder().setHeader("reqTime", reqTime).setHeader("signature", signature).build();
        PrintLogger.d(TAG + "埋点请求头：" + headers.getHeaders().toString());
        CloudClientUrl cloudClientUrl = new CloudClientUrl.Builder().method("POST").url(buriedpointURL).headers(headers).body(body).build();
        // Callbacks arrive asynchronously. Any delivered response counts as success, since the
        // response text is only logged and never checked.
        execute.buildLoadData(cloudClientUrl).loadData(new DataFetcher.DataCallback<String>() {
            @Override
            public void onLoadFailed(Exception error) {
                PrintLogger.d(TAG + "埋点请求接口失败：");
                buildFailListener(ERR_CODE_REQUEST, "埋点请求失败", datas);
            }

            @Override
            public void onDataReady(String data) {
                PrintLogger.d(TAG + "埋点请求接口回调：" + data);
                buildSuccessListener();
            }

        });
    }

    public void setBurdenedListener(BurdenedListener listener) {
        mBurdenedListener = listener;
    }

    /**
     * Callers subclass this to get the outcome of one burdened or burdenedRequest call.
     */
    public static abstract class BurdenedListener {
        /**
         * @param errCode   错误码
         * @param errMesage 错误信息
         * @param datas     埋点数据集合
         */
        public abstract void onBurdenedFail(String errCode, String errMesage, List<Map<String, Object>> datas);

        public abstract void onBurdenedSuccess();
    }
}
